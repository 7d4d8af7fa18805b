/*
 * Sends an account deletion request and reports the outcome in the given activity while toggling
 * an optional progress view. deleteAccount shows the progress view, builds and sends the request,
 * and the callback hides the view again on both error and response. A status of 1 shows the server
 * message in a non-cancelable dialog, while any other reply shows a short toast.
 */
package com.evlevan

import android.view.View
import com.afollestad.materialdialogs.MaterialDialog
import com.android.volley.VolleyError
import com.cloodon.network.model.response.DeleteResponse
import com.telvovex.BaseActivity
import com.telvovex.ColorRes
import com.telvovex.R
import app.core.ResponseCallback
import app.network.requests.DeleteAccountRequest

class UserProfileManger(val activity: BaseActivity?) {

    fun deleteAccount(progressBar: View?) {
        progressBar?.visibility = View.VISIBLE
        DeleteAccountRequest.DeleteAccountBuilder()
            .setTag(this)
            .setListener(object : ResponseCallback<DeleteResponse?> {

                // Errors only hide the progress view; the user sees no message.
                override fun onErrorResponse(error: VolleyError) {
                    if (progressBar != null) {
                        progressBar.visibility = View.GONE
                    }
                }
                override fun onResponse(data: DeleteResponse?) {
                    if (data != null && data.status == 1) {
                        activity?.let {
                            MaterialDialog.Builder(it).content(data.msg)
                                .cancelable(false)
                                .positiveText(R.string.ok)
                                .positiveColorRes(ColorRes.colorAccent)
                                .onPositive { dialog, _ ->
                                dialog.dismiss()
                            }.build().show()
                        }
                    } else {
                        // A null response body also ends up here, so a null description is passed
                        // to the toast.
                        activity?.showShortToast(data?.getError_description())
                    }
                    if (progressBar != null) {
                        progressBar.visibility = View.GONE
                    }
                }


            })
            .build()
            .send()
    }
}
