package com.google.firebase.sessions

import com.google.firebase.Firebase
import com.google.firebase.app
import app.model.SessionDetails

interface SessionFirelogPublisher {
  fun a(sessionDetails: SessionDetails)

  companion object a_2 {
    // Looks the publisher up as a component of the default Firebase app, so that app must be
    // initialised before this is called.
    fun a(): SessionFirelogPublisher = Firebase.app[SessionFirelogPublisher::class.java]
  }
}
