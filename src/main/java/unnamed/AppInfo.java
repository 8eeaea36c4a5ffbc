package unnamed;

/**
 * One promoted app: its name, icon address and store link.
 */
public class AppInfo {
    public final String name;
    public final String iconUrl;
    public final String link;

    public AppInfo(String name, String iconUrl, String link) {
        this.name = name;
        this.iconUrl = iconUrl;
        this.link = link;
    }
}
