/*
 * Holds a placement's type, allowed skip delay in seconds and campaign list; all three are set
 * through setters, but only the campaigns can be read back.
 */
package com.pelderix.ads;

import java.util.LinkedList;

public class PlacementConfig {
  private int skipSeconds;
  private String placementConfType;
  private LinkedList<AdData> campaigns;

  public void setPlacementConfType(String placementConfType) {
    this.placementConfType = placementConfType;
  }

  public void setSkipSeconds(int skipSeconds) {
    this.skipSeconds = skipSeconds;
  }

  public LinkedList<AdData> getCampaigns() {
    return this.campaigns;
  }

  public void setCampaigns(LinkedList<AdData> campaigns) {
    this.campaigns = campaigns;
  }

  @Override
  public String toString()
  {
    // A null campaign list prints as null; otherwise each AdData appears through its own toString.
    return "{'placementConfType':'" + this.placementConfType + "'" + ", 'placementConfAllowSkipSeconds':" + this.skipSeconds + ", 'campaigns':" + this.campaigns + "}";
  }
}
