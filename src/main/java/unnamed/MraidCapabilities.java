/*
 * Holds five capability flags that cannot change after construction and serializes them as a JSON
 * object. Values are copied from a MraidCapabilitiesBuilder, and the JSON keys are sms, tel,
 * calendar, storePicture and inlineVideo.
 */
package unnamed;

import android.support.annotation.Keep;

import org.json.JSONException;
import org.json.JSONObject;

@Keep
public final class MraidCapabilities
{
    private final boolean calendar;
    private final boolean inlineVideo;
    private final boolean sms;
    private final boolean storePicture;
    private final boolean tel;
    
    /**
     * Reads the builder's package-private fields directly; later changes to the builder do not
     * affect this object.
     */
    MraidCapabilities( final MraidCapabilitiesBuilder mraidCapabilitiesBuilder ) {
        this.sms = mraidCapabilitiesBuilder.smsEnabled;
        this.tel = mraidCapabilitiesBuilder.telEnabled;
        this.calendar = mraidCapabilitiesBuilder.calendarEnabled;
        this.storePicture = mraidCapabilitiesBuilder.storePictureEnabled;
        this.inlineVideo = mraidCapabilitiesBuilder.inlineVideoEnabled;
    }
    
    public final JSONObject toJson() {
        try {
            return new JSONObject().put( "sms", this.sms ).put( "tel", this.tel ).put( "calendar", this.calendar ).put( "storePicture", this.storePicture ).put( "inlineVideo", this.inlineVideo );
        }
        catch ( JSONException ex ) {
            ErrorLog.error( "Error occured while obtaining the MRAID capabilities.", ex );
            // After logging the JSONException, toJson returns null, so callers must handle a null
            // result.
            return null;
        }
    }
}
