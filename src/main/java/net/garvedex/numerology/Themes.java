package net.garvedex.numerology;

/**
 * The app's theme: 1 stands for dark, any other value for light.
 */
public class Themes
{
    /**
     * The manifest gives the whole app AppTheme, a light AppCompat theme.
     */
    public static int getCurrentTheme()
    {
        // Always light, to match that theme; no stored choice is read here.
        return 0;
    }
}
