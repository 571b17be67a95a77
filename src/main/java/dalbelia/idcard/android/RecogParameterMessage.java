/*
 * Holds the inputs for a recognition request in public mutable fields: an NV21 byte buffer with
 * its dimensions, a crop rectangle, rotation and row settings, file paths, string settings and
 * boolean switches. Every String field starts as an empty string, never null.
 */
package dalbelia.idcard.android;

public class RecogParameterMessage {
    public String authfile;
    /**
     * array, nSubID and nv21bytes have no initializer, so they stay null until a caller assigns
     * them.
     */
    public int[] array;
    public int bottom;
    public String devcode;
    public String dateFilePath;
    public int height;
    public boolean isAutoClassify;
    public boolean isAutoRecog;
    public boolean isCheckDevType;
    public boolean isCut;
    public boolean isOnlyClassIDCard;
    public boolean isSaveCut;
    public int left;
    public String logo;
    public int multiRows;
    public int nRotateType;
    public int[] nSubID;
    public int nv21_height;
    public int nv21_width;
    public byte[] nv21bytes;
    public int right;
    public int top;
    public int width;
    /**
     * GetVersionInfo and GetSubID are the only booleans that start true; the constructor sets
     * every other switch to false.
     */
    public boolean GetVersionInfo = true;
    public boolean GetSubID = true;
    public int nTypeInitIDCard = 0;
    public int nTypeLoadImageToMemory = 0;
    /**
     * nMainID starts at 2, while every other int field starts at 0.
     */
    public int nMainID = 2;
    public String lpHeadFileName = "";
    public String lpFileName = "";
    public String sn = "";
    public String server = "";
    public String userdata = "";
    public String versionfile = "";
    public int triggertype = 0;
    public int ncheckmrz = 0;

    public RecogParameterMessage() {
        this.logo = "";
        this.isCut = false;
        this.authfile = "";
        this.isAutoRecog = false;
        this.dateFilePath = "";
        this.devcode = "";
        this.isCheckDevType = false;
        this.isSaveCut = false;
        this.isAutoClassify = false;
        this.isOnlyClassIDCard = false;
    }
}
