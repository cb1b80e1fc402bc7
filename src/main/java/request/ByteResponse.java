package request;

/**
 * The body of a DeviceRequest answer, as bytes.
 */
public class ByteResponse {
    public final byte[] bytes;

    public ByteResponse(byte[] bytes) {
        this.bytes = bytes;
    }
}
