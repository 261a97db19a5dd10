package photoeditor.music.photoframe;

import android.content.Context;

/**
 * One instance for the whole app. MainScreen hands it the application context and the native ad
 * placement id when it starts.
 */
public class NativeAdManager {
    private static NativeAdManager instance;
    private Context context;
    private String placementId;

    public static synchronized NativeAdManager getInstance() {
        if (instance == null) {
            instance = new NativeAdManager();
        }
        return instance;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }
}
