/*
 * Callback contract for reporting saved settings and MDLACD start events.
 */
package com.evlevan.manager;

public interface AppStatusListener {
  public void onSettingSaved(boolean saved);
  public void onMDLACD(boolean start, String callNumber);
}
