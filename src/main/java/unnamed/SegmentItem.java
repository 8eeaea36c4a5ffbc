/*
 * Holds a clip's file path and position; only the path has a getter.
 */
package unnamed;

public class SegmentItem {

    private String path;

    private int position;

    public SegmentItem(String path , int position){
        this.path = path;
        this.position = position;
    }
    public String getPath(){
        return path;
    }

}
