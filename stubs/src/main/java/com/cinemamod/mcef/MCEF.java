// Stand-in for the host's MCEF.
package com.cinemamod.mcef;

/** Opens (stand-in) web browsers; nothing is fetched or drawn, the browser keeps its URL, size and input. */
public final class MCEF {
    private MCEF() {
    }

    public static MCEFBrowser createBrowser(String url, boolean transparent) {
        return new MCEFBrowser(url, transparent);
    }
}
