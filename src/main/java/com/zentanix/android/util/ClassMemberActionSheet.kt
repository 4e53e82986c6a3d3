/*
 * Shows a bottom sheet of actions for one class member and routes each tap to a callback supplied
 * by the caller. The inflated view and its dialog live in companion state and are reused until a
 * call arrives with a different Context. Each call to show() binds a new listener to every action
 * row and sets row and divider visibility from three flags. It then forces the sheet fully
 * expanded and displays it. Each action listener dismisses the shared dialog and then runs its own
 * callback, while the cancel listener only dismisses; all of them read the dialog field when the
 * tap happens.
 */
package com.zentanix.android.util

import android.content.Context
import android.support.design.widget.BottomSheetBehavior
import android.support.design.widget.BottomSheetDialog
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout

import com.zentanix.android.R
import com.zentanix.android.widget.RoundRelativeLayout

/**
 * Bottom sheet of member actions. One view and one dialog are kept in the companion object and
 * shared by every call from the same screen.
 */
class ClassMemberActionSheet {

    companion object {

        /**
         * Cached inflated layout; its context is compared by identity (!==) with each caller's
         * context to decide whether to rebuild.
         */
        private var actionView: View? = null

        /**
         * Dialog hosting actionView. Listeners dismiss through this field rather than a captured
         * reference, so a tap always closes whichever dialog is current.
         */
        private var actionDialog: BottomSheetDialog? = null

        /**
         * Every call rebinds all six click listeners, so a reused view never fires callbacks or
         * flags left over from an earlier call. A null callback leaves its row working as a plain
         * close button.
         */
        fun show(
            context: Context,
            isMaster: Boolean,
            isSpeakAuthorized: Boolean,
            isChatBanned: Boolean,
            onSetMaster: (() -> Unit)?,
            onAuthorizeSpeak: (() -> Unit)?,
            onCancelSpeak: (() -> Unit)?,
            onMeetChatBanned: (() -> Unit)?,
            onCancelMeetChatBanned: (() -> Unit)?,
        ) {
            // The view and dialog are built on the first call and again whenever the calling screen
            // changes. Later calls from the same screen reuse both; only listeners and visibility
            // are refreshed.
            if (actionView == null || actionView?.context !== context) {
                // Inflated with no parent. setContentView then places it inside the dialog's sheet
                // container, and the behavior lookup before show() relies on that parent.
                actionView = LayoutInflater.from(context)
                    .inflate(R.layout.dialog_class_on_line_member_action, null)
                // A new dialog is built alongside each new view, so the pair always shares one
                // Context.
                actionDialog = BottomSheetDialog(context, R.style.transparentBgDialog)
                actionDialog?.setContentView(actionView)
            }

            // All lookups below use ids from dialog_class_on_line_member_action. A missing id
            // returns null from findViewById and fails when it is assigned to the non-null type.
            actionView?.apply {

                // Each action listener receives all five callbacks and all three flags, but its
                // onClick uses only its own callback.
                findViewById<LinearLayout>(R.id.setMasterButton).setOnClickListener(
                    SetMasterClickListener(
                        onSetMaster,
                        onAuthorizeSpeak,
                        onCancelSpeak,
                        onMeetChatBanned,
                        onCancelMeetChatBanned,
                        isMaster,
                        isSpeakAuthorized,
                        isChatBanned
                    )
                )

                findViewById<LinearLayout>(R.id.authorizeToSpeakButton).setOnClickListener(
                    AuthorizeSpeakClickListener(
                        onSetMaster,
                        onAuthorizeSpeak,
                        onCancelSpeak,
                        onMeetChatBanned,
                        onCancelMeetChatBanned,
                        isMaster,
                        isSpeakAuthorized,
                        isChatBanned
                    )
                )

                findViewById<LinearLayout>(R.id.cancelSpeakButton).setOnClickListener(
                    CancelSpeakClickListener(
                        onSetMaster,
                        onAuthorizeSpeak,
                        onCancelSpeak,
                        onMeetChatBanned,
                        onCancelMeetChatBanned,
                        isMaster,
                        isSpeakAuthorized,
                        isChatBanned
                    )
                )

                findViewById<LinearLayout>(R.id.meetChatBannedButton).setOnClickListener(
                    MeetChatBannedClickListener(
                        onSetMaster,
                        onAuthorizeSpeak,
                        onCancelSpeak,
                        onMeetChatBanned,
                        onCancelMeetChatBanned,
                        isMaster,
                        isSpeakAuthorized,
                        isChatBanned
                    )
                )

                findViewById<LinearLayout>(R.id.cancelMeetChatBannedButton).setOnClickListener(
                    CancelMeetChatBannedClickListener(
                        onSetMaster,
                        onAuthorizeSpeak,
                        onCancelSpeak,
                        onMeetChatBanned,
                        onCancelMeetChatBanned,
                        isMaster,
                        isSpeakAuthorized,
                        isChatBanned

                    )
                )

                // A stateless singleton, so the same instance is reattached on every call.
                findViewById<RoundRelativeLayout>(R.id.cancelButton).setOnClickListener(
                    CancelClickListener
                )

                // The set-master row and its divider line1 are hidden together when the member is
                // already master, and shown again otherwise, so a reused view is fully reset.
                if (isMaster) {
                    findViewById<LinearLayout>(R.id.setMasterButton).visibility = View.GONE
                    findViewById<View>(R.id.line1).visibility = View.GONE
                } else {
                    findViewById<LinearLayout>(R.id.setMasterButton).visibility = View.VISIBLE
                    findViewById<View>(R.id.line1).visibility = View.VISIBLE
                }

                // Exactly one of the two speak rows is visible, each with its own divider.
                // Example: isSpeakAuthorized = true hides authorizeToSpeakButton and line2 and
                // shows cancelSpeakButton and line3; false does the reverse.
                if (isSpeakAuthorized) {
                    findViewById<LinearLayout>(R.id.authorizeToSpeakButton).visibility = View.GONE
                    findViewById<View>(R.id.line2).visibility = View.GONE
                    findViewById<LinearLayout>(R.id.cancelSpeakButton).visibility = View.VISIBLE
                    findViewById<View>(R.id.line3).visibility = View.VISIBLE
                } else {
                    findViewById<LinearLayout>(R.id.authorizeToSpeakButton).visibility = View.VISIBLE
                    findViewById<View>(R.id.line2).visibility = View.VISIBLE
                    findViewById<LinearLayout>(R.id.cancelSpeakButton).visibility = View.GONE
                    findViewById<View>(R.id.line3).visibility = View.GONE
                }

                // isChatBanned = true shows meetChatBannedButton with line4 and hides
                // cancelMeetChatBannedButton with line5; false shows the cancel row and line5 and
                // hides the other pair.
                if (isChatBanned) {
                    findViewById<LinearLayout>(R.id.meetChatBannedButton).visibility = View.VISIBLE
                    findViewById<View>(R.id.line4).visibility = View.VISIBLE
                    findViewById<LinearLayout>(R.id.cancelMeetChatBannedButton).visibility =
                        View.GONE
                    findViewById<View>(R.id.line5).visibility = View.GONE

                } else {
                    findViewById<LinearLayout>(R.id.meetChatBannedButton).visibility = View.GONE
                    findViewById<View>(R.id.line4).visibility = View.GONE
                    findViewById<LinearLayout>(R.id.cancelMeetChatBannedButton).visibility =
                        View.VISIBLE
                    findViewById<View>(R.id.line5).visibility = View.VISIBLE
                }


            }

            // The parent is the sheet container added by setContentView, and
            // BottomSheetBehavior.from throws IllegalArgumentException if that view has no
            // BottomSheetBehavior. Setting STATE_EXPANDED before show() opens the sheet at full
            // height instead of its peek height.
            val behavior = BottomSheetBehavior.from(actionView?.parent as View)
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
            actionDialog?.show()

        }

        private class SetMasterClickListener(
            private val onSetMaster: (() -> Unit)?,
            private val onAuthorizeSpeak: (() -> Unit)?,
            private val onCancelSpeak: (() -> Unit)?,
            private val onMeetChatBanned: (() -> Unit)?,
            private val onCancelMeetChatBanned: (() -> Unit)?,
            private val isMaster: Boolean,
            private val isSpeakAuthorized: Boolean,
            private val isChatBanned: Boolean
        ) : View.OnClickListener {
            /**
             * The dialog is dismissed before the callback runs, so the callback starts with the
             * sheet already closing.
             */
            override fun onClick(v: View?) {
                actionDialog?.dismiss()
                onSetMaster?.invoke()
            }
        }

        /**
         * The same dismiss-then-invoke pattern is used for the authorize-speak row; the stored
         * flags and the other callbacks are not read.
         */
        private class AuthorizeSpeakClickListener(
            private val onSetMaster: (() -> Unit)?,
            private val onAuthorizeSpeak: (() -> Unit)?,
            private val onCancelSpeak: (() -> Unit)?,
            private val onMeetChatBanned: (() -> Unit)?,
            private val onCancelMeetChatBanned: (() -> Unit)?,
            private val isMaster: Boolean,
            private val isSpeakAuthorized: Boolean,
            private val isChatBanned: Boolean
        ) : View.OnClickListener {
            override fun onClick(v: View?) {

                actionDialog?.dismiss()
                onAuthorizeSpeak?.invoke()
            }
        }

        /**
         * Handles the cancel-speak row, which show() makes visible only when isSpeakAuthorized was
         * true.
         */
        private class CancelSpeakClickListener(
            private val onSetMaster: (() -> Unit)?,
            private val onAuthorizeSpeak: (() -> Unit)?,
            private val onCancelSpeak: (() -> Unit)?,
            private val onMeetChatBanned: (() -> Unit)?,
            private val onCancelMeetChatBanned: (() -> Unit)?,
            private val isMaster: Boolean,
            private val isSpeakAuthorized: Boolean,
            private val isChatBanned: Boolean
        ) : View.OnClickListener {
            override fun onClick(v: View?) {
                actionDialog?.dismiss()
                onCancelSpeak?.invoke()
            }
        }

        /**
         * Handles the meet-chat-banned row, which show() makes visible only when isChatBanned was
         * true.
         */
        private class MeetChatBannedClickListener(
            private val onSetMaster: (() -> Unit)?,
            private val onAuthorizeSpeak: (() -> Unit)?,
            private val onCancelSpeak: (() -> Unit)?,
            private val onMeetChatBanned: (() -> Unit)?,
            private val onCancelMeetChatBanned: (() -> Unit)?,
            private val isMaster: Boolean,
            private val isSpeakAuthorized: Boolean,
            private val isChatBanned: Boolean
        ) : View.OnClickListener {
            override fun onClick(v: View?) {
                actionDialog?.dismiss()
                onMeetChatBanned?.invoke()
            }
        }

        /**
         * Handles the cancel-meet-chat-banned row, which show() makes visible only when
         * isChatBanned was false.
         */
        private class CancelMeetChatBannedClickListener(
            private val onSetMaster: (() -> Unit)?,
            private val onAuthorizeSpeak: (() -> Unit)?,
            private val onCancelSpeak: (() -> Unit)?,
            private val onMeetChatBanned: (() -> Unit)?,
            private val onCancelMeetChatBanned: (() -> Unit)?,
            private val isMaster: Boolean,
            private val isSpeakAuthorized: Boolean,
            private val isChatBanned: Boolean
        ) : View.OnClickListener {
            override fun onClick(v: View?) {
                actionDialog?.dismiss()
                onCancelMeetChatBanned?.invoke()
            }
        }

        /**
         * Closes the sheet without invoking any callback.
         */
        private object CancelClickListener : View.OnClickListener {
            override fun onClick(v: View) {
                actionDialog?.dismiss()
            }
        }


    }
}
