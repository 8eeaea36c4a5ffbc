package unnamed;

/**
 * Told when the user presses Home, or long-presses it for the recent apps.
 */
public interface HomeListener {
    void onHomePressed();

    void onHomeLongPressed();
}
