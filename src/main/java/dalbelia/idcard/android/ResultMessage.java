/*
 * Holds the outputs of a recognition run in public fields: strings, int return codes, four
 * coordinates and a list of int arrays.
 */
package dalbelia.idcard.android;

import java.util.List;

public class ResultMessage {
    public String ReturnGetVersionInfo;
    public String ReturnLPFileName;
    public String ReturnUserData;
    /**
     * Both arrays have a fixed length of 20, and their slots stay null until filled.
     */
    public String[] GetFieldName = new String[20];
    public String[] GetRecogResult = new String[20];
    public int ReturnGetSubID = -1;
    public int ReturnSaveHeadImage = -1;
    public int ReturnLoadImageToMemory = -1;
    public int ReturnInitIDCard = -1;
    public int ReturnRecogIDCard = -1;
    /**
     * ReturnAuthority starts at -10015; the other return codes start at -1.
     */
    public int ReturnAuthority = -10015;
    public String lpFileOut;
    public String lpFileName = "lpFileName";
    public int isProcessImage = -1;
    public int x1 = 0;
    public int y1 = 0;
    public int x2 = 0;
    public int y2 = 0;
    public List<int[]> textNamePosition = null;
    public String time = "";
    public int ReturnTimes = 0;
}
