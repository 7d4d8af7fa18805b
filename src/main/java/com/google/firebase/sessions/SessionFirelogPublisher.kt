/*
 * Publishes session details; the companion looks up the implementation registered as a component
 * of the default Firebase app.
 */
package com.google.firebase.sessions

import com.google.firebase.Firebase
import com.google.firebase.app
import app.model.SessionDetails

interface SessionFirelogPublisher {
  fun logSession(sessionDetails: SessionDetails)

  companion object {
    val instance: SessionFirelogPublisher
      get() = Firebase.app[SessionFirelogPublisher::class.java]
  }
}
