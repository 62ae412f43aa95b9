// Stand-in for Google's ads SDK, which no registry here serves: only names the network extras' owner.
package com.google.ads.mediation.admob;

public class AdMobAdapter {
}
