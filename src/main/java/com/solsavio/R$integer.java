/*
 * Holds integer resource identifiers as static final constants, so each can be referenced by name
 * and inlined at compile time.
 */
package com.solsavio;

public final class R$integer {
  public static final int abc_config_activityDefaultDur = 0x7f090001;
  public static final int abc_config_activityShortDur = 0x7f090002;
  public static final int abc_max_action_buttons = 0x7f090000;
  public static final int cancel_button_image_alpha = 0x7f090003;
  public static final int status_bar_notification_info_maxnum = 0x7f090004;
}
