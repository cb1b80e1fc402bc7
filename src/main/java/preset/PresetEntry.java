package preset;

/**
 * One preset slot of a device: what it plays (name, address, picture, source) and the queue
 * the device keeps for it. An entry without a source type is an empty slot.
 */
public class PresetEntry {
    public int key;
    public String name = "";
    public String url = "";
    public String imageUrl = "";
    public String sourceType = "";
    public String queueName = "";
    public String metadata = "";
    public boolean isRadio = false;
}
