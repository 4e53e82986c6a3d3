/*
 * Shows textbook vocabulary for one content mode, either as a book picker or as the detail view of
 * a saved default book, placed as a child fragment inside simple_framelayout. newInstance stores
 * the mode in the arguments, and onCreate reads it back and opens the preferences, so both must
 * happen before any book is saved or loaded. A user change with userLoaded false, or a pick from
 * the toolbar menu, leads to showDefaultBookContent. Picking a book stores it as JSON under a key
 * built from the user id and mode level, then redraws the content.
 */
package com.zentanix.android.ui.examination_analysis

import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.support.v7.widget.Toolbar
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import com.google.gson.Gson
import com.zentanix.android.R
import com.zentanix.android.data.api.model.Book
import com.zentanix.android.data.api.model.User
import com.zentanix.android.ui.common.BaseFragment
import org.jetbrains.anko.appcompat.v7.navigationIconResource

/**
 *
 * 课本词汇
 *
 */
class BookWordFragment : BaseFragment() {

    /**
     * Set in onCreate from the "mode" argument; its level is part of the preference key, so each
     * level keeps its own default book.
     */
    lateinit var mode:ExaminationAnalysisModel.ContentMode

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Throws if the fragment was built without a "mode" argument, so newInstance is the
        // expected entry point.
        mode = arguments!!.getSerializable("mode") as ExaminationAnalysisModel.ContentMode
        // One private preferences file is shared by every instance and mode; the key, not the
        // file, separates users and levels.
        sharedPreferences=context!!.getSharedPreferences("BookWordFragment",Context.MODE_PRIVATE)
    }

    /**
     * Assigned in onCreate; saveDefaultBook or loadDefaultBook called earlier would throw
     * UninitializedPropertyAccessException.
     */
    lateinit var sharedPreferences:SharedPreferences


    override fun createContentView(inflater: LayoutInflater, container: ViewGroup, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.simple_framelayout,container,false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val toolbar = getView()?.findViewById<Toolbar>(R.id.toolbar_base)
        // Without a toolbar_base view the menu, back button and title are not set up at all.
        if (toolbar!=null){
            toolbar.visibility=View.VISIBLE
            toolbar.navigationIconResource = R.drawable.ic_action_back
            toolbar.inflateMenu(R.menu.choose_book)
            // Every item of choose_book opens the picker, because the clicked item is never
            // checked.
            toolbar.setOnMenuItemClickListener(object: Toolbar.OnMenuItemClickListener {
                override fun onMenuItemClick(item: MenuItem): Boolean {
                    val transaction= childFragmentManager.beginTransaction()
                    val fragment=BookWordSetBookFragment.newInstance(mode).apply {
                        listener = object : BookWordSetBookFragment.OnBookSelectedListener {
                            override fun onBookSelected(book: Book) {
                                // Saving before showDefaultBookContent matters, because showDefaultBookContent reads
                                // the book back from preferences to pick the detail view.
                                saveDefaultBook(book)
                                showDefaultBookContent()
                            }

                        }
                    }
                    // replace keeps a single child in simple_framelayout, so the picker swaps out
                    // whatever book view was shown.
                    transaction.replace(R.id.simple_framelayout, fragment).commit()
                    return true
                }

            })
            toolbar.setNavigationOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    activity?.onBackPressed()
                }
            })
            toolbar.title = "课本词汇"
        }
    }
    /**
     * The content is rebuilt only when userLoaded is false; with true this override changes
     * nothing beyond super.
     */
    override fun onUserChanged(user: User, userLoaded: Boolean) {
        super.onUserChanged(user, userLoaded)
        if (!userLoaded){
            showDefaultBookContent()
        }
    }

    /**
     * The toolbar lookups use !!, so this needs a created view that holds toolbar_base.
     */
    private  fun showDefaultBookContent(){
        val book =loadDefaultBook()

        if (book==null){
            val toolbar = getView()?.findViewById<Toolbar>(R.id.toolbar_base)!!
            toolbar.title = "课本词汇"
            val transaction= childFragmentManager.beginTransaction()

            // A selection here saves the book and calls this method again, which then takes the
            // else branch.
            val fragment=BookWordSetBookFragment.newInstance(mode).apply {
                listener = object : BookWordSetBookFragment.OnBookSelectedListener {
                    override fun onBookSelected(book: Book) {
                        saveDefaultBook(book)
                        showDefaultBookContent()
                    }

              }
            }
            transaction.replace(R.id.simple_framelayout, fragment).commit()
        }
        else{
            val toolbar = getView()?.findViewById<Toolbar>(R.id.toolbar_base)!!
            // With a syllabusname of "Grade 7" the title becomes "课本词汇.Grade 7".
            toolbar.title = "课本词汇."+book.syllabusname
            val transaction= childFragmentManager.beginTransaction()
            val fragment= BookWordDetailInfoFragment().apply {
                arguments= Bundle().apply {
                    putSerializable("book",book)
                }

            }
            transaction.replace(R.id.simple_framelayout, fragment).commit()
        }


    }

    fun  saveDefaultBook(book: Book){
        // With userid "42" and level 3 the key is "42BookWordDefaultBook3"; with no user it is
        // "-1BookWordDefaultBook3". apply updates the in-memory values at once, so the load that
        // follows sees the new book.
        sharedPreferences.edit().putString((user?.userid?:"-1")+"BookWordDefaultBook"+mode.level,Gson().toJson(book)).apply()
    }
    fun  loadDefaultBook():Book?{
        // Reads the same key that saveDefaultBook writes, defaulting to null when nothing was
        // stored.
        val s= sharedPreferences.getString((user?.userid?:"-1")+"BookWordDefaultBook"+mode.level,null)
        // A missing or empty entry returns null, which makes showDefaultBookContent open the book picker
        // instead of the detail view.
        return  if (s.isNullOrEmpty()) null else Gson().fromJson(s, Book::class.java)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


    companion object {
        fun newInstance(mode:ExaminationAnalysisModel.ContentMode): BookWordFragment {
            return BookWordFragment().apply {
                arguments= Bundle().apply {
                    putSerializable("mode",mode)
                }
            }
        }
    }
}
