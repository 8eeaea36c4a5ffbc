/*
 * Chained builder that collects the five flags MraidCapabilities copies in its constructor; each
 * setter stores its value and returns this, so calls can be chained.
 */
package unnamed;

public final class MraidCapabilitiesBuilder
{
    /**
     * Package-private so MraidCapabilities can read the fields directly; any flag that is never
     * set stays false.
     */
    boolean calendarEnabled;
    boolean inlineVideoEnabled;
    boolean smsEnabled;
    boolean storePictureEnabled;
    boolean telEnabled;
    
    public final MraidCapabilitiesBuilder setCalendarEnabled( final boolean calendarEnabled ) {
        this.calendarEnabled = calendarEnabled;
        return this;
    }
    
    public final MraidCapabilitiesBuilder setInlineVideoEnabled( final boolean inlineVideoEnabled ) {
        this.inlineVideoEnabled = inlineVideoEnabled;
        return this;
    }
    
    public final MraidCapabilitiesBuilder setSmsEnabled( final boolean smsEnabled ) {
        this.smsEnabled = smsEnabled;
        return this;
    }
    
    public final MraidCapabilitiesBuilder setStorePictureEnabled( final boolean storePictureEnabled ) {
        this.storePictureEnabled = storePictureEnabled;
        return this;
    }
    
    public final MraidCapabilitiesBuilder setTelEnabled( final boolean telEnabled ) {
        this.telEnabled = telEnabled;
        return this;
    }
}
