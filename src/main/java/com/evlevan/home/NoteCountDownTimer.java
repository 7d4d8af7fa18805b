/*
 * Countdown timer that passes each tick's remaining milliseconds to one of three PracticeSession
 * callbacks, chosen by the index given at construction.
 */
package com.evlevan.home;

import android.os.CountDownTimer;
import android.util.Log;

public class NoteCountDownTimer extends CountDownTimer {
  PracticeSession practiceSession;
  int index;
  long startTime;
  long secTime;

  public NoteCountDownTimer(long startTime, long interval, PracticeSession activity, int index) {
    super(startTime, interval);
    this.practiceSession = activity;
    this.index = index;
    this.startTime = startTime;
  }

  @Override
  public void onFinish() {
    // Only mode 2 is told when the timer completes, with zero remaining.
    if (index == 2) {
      practiceSession.showRecordCountDown(0L);
    }
  }

  @Override
  public void onTick(long millisUntilFinished) {
    secTime = millisUntilFinished;
    Log.d("CountDown Time", "  " +  startTime /1000L + " :: " + millisUntilFinished / 1000L);
    // Mode 0 feeds recordedAudio, 1 feeds showCountDownlabel and 2 feeds showRecordCountDown; any
    // other index only logs.
    if (index == 0)
    {
      practiceSession.recordedAudio(secTime);
    }
    else if (index == 1) {
      practiceSession.showCountDownlabel(secTime);
    }
    else if (index == 2) {
      practiceSession.showRecordCountDown(secTime);
    }
  }
}
