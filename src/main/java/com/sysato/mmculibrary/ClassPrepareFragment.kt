/*
 * This is the screen where the user types a room id and joins a class. newInstance packs the mode,
 * the container id and the user's details into the arguments, and onCreate reads them back. The
 * join button then opens a ClassDetailFragment in that container, passing the same values on. The
 * toolbar's navigation button acts as the back button.
 */
package com.sysato.mmculibrary

import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.widget.Toolbar
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import com.sysato.mmculibrary.databinding.FragmentClassPrepareBinding
import com.zentanix.android.ui.mmcu.ClassDetailFragment

class ClassPrepareFragment : Fragment() {

    private lateinit var binding: FragmentClassPrepareBinding
    private lateinit var userId: String
    private lateinit var userName: String
    private lateinit var userPassWord: String
    private var oneToOneMode: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Missing arguments fall back to "0" for the id, empty strings for name and password, and
        // false for the mode.
        userId = arguments?.getString("userId") ?: "0"
        userName = arguments?.getString("userName") ?: ""
        userPassWord = arguments?.getString("userPassWord") ?: ""
        oneToOneMode = arguments?.getBoolean("oneToOneMode") ?: false
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        binding = FragmentClassPrepareBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.appbarBase.findViewById<Toolbar>(R.id.toolbar_base).setNavigationOnClickListener {
            activity?.onBackPressed()
        }
        binding.joinMeetButton.setOnClickListener {
            // Surrounding whitespace is trimmed first, so an id made only of spaces counts as
            // blank and only shows the toast.
            var classId = binding.classIdET.text.trim().toString()
            if (classId.isBlank()) {
                Toast.makeText(it.context, "roomId不能为空！", Toast.LENGTH_SHORT).show()
            } else {
                val fragment = ClassDetailFragment.newInstance(
                        oneToOneMode, classId,
                        userId, userName, userPassWord
                )
                // With no "contentId" argument the container id is 0. The key must match the one
                // written in newInstance.
                val containerId = arguments?.getInt("contentId") ?: 0
                // add keeps this screen underneath instead of replacing it, and addToBackStack
                // lets back return here. Nothing happens if the fragment has no activity.
                activity?.supportFragmentManager?.beginTransaction()?.add(
                        containerId, fragment
                )?.addToBackStack(null)?.commit()
            }
        }
    }

    companion object {
        /**
         * The bundle keys written here must match the ones read in onCreate and in the join
         * handler.
         */
        fun newInstance(
                oneToOneMode: Boolean,
                contentId: Int,
                userId: String,
                userName: String,
                userPassWord: String
        ): ClassPrepareFragment {
            val fragment = ClassPrepareFragment()
            val bundle = Bundle()
            bundle.putBoolean("oneToOneMode", oneToOneMode)
            bundle.putInt("contentId", contentId)
            bundle.putString("userId", userId)
            bundle.putString("userName", userName)
            bundle.putString("userPassWord", userPassWord)
            fragment.arguments = bundle
            return fragment
        }
    }

}
