package app.ui.listeners.adcontrol;

/**
 * How long no interstitial is due after the user clicks one: the first click, then each repeat.
 */
public class AdTimings
{
    public static final int firstBanMinutes = 30;
    public static final int repeatBanMinutes = 180;
}
