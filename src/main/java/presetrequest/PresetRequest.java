package presetrequest;

/**
 * What a preset save backs up on the device: the queue, its source and search, and the name of
 * the preset it replaces ("" for an empty slot).
 */
public class PresetRequest {
    public final String queueName;
    public final String sourceType;
    public final String searchUrl;
    public String loginUserName = "";
    public int searchPage;
    public int pageCount;
    public String oldName = "";

    public PresetRequest(String queueName, String sourceType, String searchUrl) {
        this.queueName = queueName;
        this.sourceType = sourceType;
        this.searchUrl = searchUrl;
    }

    public void setPage(int searchPage, int pageCount) {
        this.searchPage = searchPage;
        this.pageCount = pageCount;
    }

    public void setOldName(String oldName) {
        this.oldName = oldName;
    }
}
