/*
 * Drives a three-step flow for building a homework PDF: a ViewFlipper shows a unit and section
 * list, then a pager of selectable questions, then a result step with a share button. The injected
 * presenter is attached in onViewCreated and detached in onDestroyView, and it calls back into the
 * show methods that fill each step. Tapping a list row advances the flipper and asks the presenter
 * for that section's or unit's questions. The OK button captures the selected question pages as
 * bitmaps, lays them out four per A4 page, writes the PDF on a background thread and then wires
 * sharing, while the back arrow and the error layout act on whichever step is showing.
 */
package com.zentanix.android.ui.teacher

import android.Manifest
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Paint
import android.graphics.pdf.PdfDocument
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.print.PrintAttributes
import android.print.pdf.PrintedPdfDocument
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentStatePagerAdapter
import android.support.v4.util.LruCache
import android.support.v4.view.ViewPager
import android.support.v4.widget.NestedScrollView
import android.support.v7.widget.AppCompatButton
import android.support.v7.widget.AppCompatTextView
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.Toolbar
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ViewFlipper
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseSectionQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zentanix.android.R
import com.zentanix.android.data.api.model.Book
import com.zentanix.android.data.api.model.Question
import com.zentanix.android.data.api.model.TeacherClass
import com.zentanix.android.data.api.model.UnitSectionEntity
import com.zentanix.android.data.api.model.UnitSectionInfo
import com.zentanix.android.ui.common.BaseFragment
import com.zentanix.android.ui.question.BaseQuestionFragment
import com.zentanix.android.util.AccessRequestDialog
import com.zentanix.android.util.ImageUtils
import com.zentanix.android.util.QuestionUtil
import org.jetbrains.anko.appcompat.v7.navigationIconResource
import org.jetbrains.anko.appcompat.v7.titleResource
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.find
import org.jetbrains.anko.sdk27.coroutines.onClick
import org.jetbrains.anko.toast
import pub.devrel.easypermissions.EasyPermissions
import pub.devrel.easypermissions.PermissionRequest
import java.io.File
import java.util.UUID
import javax.inject.Inject

class CreateHomeWorkFileFragment : BaseFragment(), HomeWorkContract.HomeWorkView {
    @Inject
    lateinit var presenter: HomeWorkContract.CreateHomeWorkViewModel


    override fun createContentView(inflater: LayoutInflater, container: ViewGroup, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_create_homework_file, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(requireView().findViewById<Toolbar>(R.id.toolbar_base)) {
            visibility = View.VISIBLE
            navigationIconResource = R.drawable.ic_action_back
            titleResource = R.string.create_homework_file
            // On the list step the activity handles back. On the question step isNavigationEnabled
            // steps back to the list and resets the title. On any later step the flipper moves
            // back one child, so the result step returns to the question pager.
            setNavigationOnClickListener {
                requireView().findViewById<ViewFlipper>(R.id.viewFlipper)?.apply {
                    if (displayedChild == 0) {
                        activity?.onBackPressed()
                    } else if (displayedChild == 1) {
                        isNavigationEnabled()
                    } else {
                        showPrevious()
                    }
                }
            }
        }
        // The show callbacks look up views through requireView(), so the presenter is attached
        // only once the view exists.
        presenter.attach(this)
    }

    override fun onCurrentBookAttach(book: Book) {
        super.onCurrentBookAttach(book)
        // Sections are requested by the book's grade id, passed as a string.
        presenter.loadUnitSections(book.gradeid.toString())
        // Retries the load that belongs to the step on screen. Step 0 reloads the section list and
        // step 1 reloads the questions for the remembered row. Other steps do nothing.
        requireView().findViewById<View>(R.id.layout_error).onClick {
            requireView().findViewById<ViewFlipper>(R.id.viewFlipper).apply {
                when (displayedChild) {
                    0 -> {
                        presenter.loadUnitSections(book.gradeid.toString())
                    }
                    1 -> {
                        // A header row reloads the whole unit and a section row reloads only its
                        // section. With no row remembered, the tap does nothing, and a missing
                        // unitSectionInfo sends an empty unit code.
                        val selected = selectedSection
                        if (selected != null && !selected.isHeader) {
                            presenter.loadUnitSectionQuestions(selected.unitSectionInfo?.unitCode
                                ?: "", selected.t.sectionid)
                        } else if (selected != null) {
                            presenter.loadUnitQuestions(selected.unitSectionInfo?.unitCode ?: "")
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns the flipper to the first step before backing out, so the fragment is left in its
     * list state.
     */
    override fun showHomeWorkId(message: String?) {
        requireView().findViewById<ViewFlipper?>(R.id.viewFlipper)?.apply {
            displayedChild = 0
        }
        activity?.onBackPressed()
    }

    /**
     * Flattens units into one list in which a header precedes its sections. For unit A with
     * sections s1 and s2 and unit B with s3, the list becomes header A, s1, s2, header B, s3.
     * Every entity carries its UnitSectionInfo so the unit code can be read later, and a null list
     * yields an empty adapter.
     */
    override fun showUnitSections(list: ArrayList<UnitSectionInfo>?) {
        val sectionList = ArrayList<UnitSectionEntity>()
        list?.forEach {
            sectionList.add(UnitSectionEntity(true, "${it.unitName} ${it.unitTitle}").apply { unitSectionInfo = it })
            it.unitSections.forEach { section ->
                UnitSectionEntity(section).apply {
                    unitSectionInfo = it
                    sectionList.add(this)
                }
            }
        }
        val adapter = UnitSectionListAdapter(sectionList)
        requireView().findViewById<RecyclerView>(R.id.bookUnitRecyclerView).apply {
            layoutManager = LinearLayoutManager(this@CreateHomeWorkFileFragment.context)
            this.adapter = adapter
        }
        // Fires for the child views registered in the adapter's convert and convertHead. The
        // flipper moves to the question step before the load starts, and the row is kept in
        // selectedSection for the error-layout retry.
        adapter.let { adapter ->
            adapter.setOnItemChildClickListener { _, _, position ->
                adapter.getItem(position)?.let {
                    requireView().findViewById<ViewFlipper>(R.id.viewFlipper).showNext()
                    selectedSection = it
                    if (!it.isHeader) {
                        presenter.loadUnitSectionQuestions(it.unitSectionInfo?.unitCode ?: "", it.t.sectionid)
                    } else {
                        presenter.loadUnitQuestions(it.unitSectionInfo?.unitCode ?: "")
                    }
                }
            }
        }
    }

    /**
     * Unit-wide questions use the same pager as section questions.
     */
    override fun showQuestions(list: ArrayList<Question>?) {
        showUnitSectionQuestions(list)
    }

    /**
     * Serves pre-built fragment instances from a list that is filled before the adapter is set on
     * the pager. Positions index straight into that list, so it must not change while the pager
     * uses it.
     */
    class HomeWorkQuestionFragmentAdapter(fragmentManager: FragmentManager) : FragmentStatePagerAdapter(fragmentManager) {
        var fragments = ArrayList<Fragment>()

        override fun getItem(position: Int): Fragment {
            return fragments[position]
        }

        override fun getCount(): Int {
            return fragments.size
        }
    }

    /**
     * Builds one Select-mode page for each group returned by QuestionUtil.groupQuestionsGeneric.
     */
    override fun showUnitSectionQuestions(questions: ArrayList<Question>?) {
        val fragmentManager = childFragmentManager
        val pagerAdapter = HomeWorkQuestionFragmentAdapter(fragmentManager)
        val groupedQuestions = questions?.let { QuestionUtil.groupQuestionsGeneric(it) }
        groupedQuestions?.forEach {
            pagerAdapter.fragments.add(BaseQuestionFragment.newInstance(it, BaseQuestionFragment.Mode.Select))
        }
        requireView().findViewById<ViewPager>(R.id.sectionQuestionRecyclerView).apply {
            // Keeping every page offscreen keeps every question fragment's view alive, which the
            // OK button needs because it only captures fragments whose view is non-null.
            offscreenPageLimit = (groupedQuestions?.size ?: 0)
            adapter = pagerAdapter
            requireView().findViewById<Toolbar>(R.id.toolbar_base).apply {
                // The toolbar shows a position counter such as 1/5, and onPageSelected below
                // updates it to position + 1.
                title = "${getString(R.string.create_homework_file)}  1/${groupedQuestions?.size}"
            }
            setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrollStateChanged(state: Int) {
                }

                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                }

                override fun onPageSelected(position: Int) {
                    requireView().findViewById<Toolbar>(R.id.toolbar_base).apply {
                        title = "${getString(R.string.create_homework_file)}  ${position + 1}/${groupedQuestions?.size}"
                    }
                }

            })
        }
        val flipper = requireView().findViewById<ViewFlipper>(R.id.viewFlipper)
        val okButton = flipper.findViewById<AppCompatButton>(R.id.okButton)
        okButton.onClick {
            val perms = listOf(Manifest.permission.WRITE_EXTERNAL_STORAGE).toTypedArray()
            if (EasyPermissions.hasPermissions(context!!, perms[0])) {
                // A fresh cache is built on each tap, so captures from an earlier tap are dropped.
                // Because sizeOf is not overridden, the cache limit counts entries rather than
                // kilobytes.
                imageCache = LruCache(maxCacheSize.toInt())
                if (pagerAdapter.fragments.isNotEmpty()) {
                    for (fragment in pagerAdapter.fragments) {
                        if (fragment is BaseQuestionFragment && fragment.isQuestionSelected()) {
                            // Only selected questions whose page still has a view get
                            // captured. The whole NestedScrollView content becomes one bitmap.
                            val containerView = fragment.view?.find<NestedScrollView>(R.id.nestedScrollView)
                            if (containerView != null) {
                                // Keys come from q_identity. Two selected questions with the same
                                // identity, or several with none (all of which map to the empty
                                // key), keep only the last bitmap.
                                imageCache?.put(fragment.question.q_identity
                                        ?: "", ImageUtils.scrollViewToBitmap(containerView))
                            }
                        }
                    }
                }
                // When nothing was captured, the flipper stays on the question step.
                if (imageCache?.size() == 0) {
                    showPosition(R.string.choose_question_first)
                } else {
                    requireView().findViewById<ViewFlipper>(R.id.viewFlipper).showNext()
                    requireView().findViewById<Toolbar>(R.id.toolbar_base).apply {
                        titleResource = R.string.create_homework_file
                    }
                    try {
                        // PrintedPdfDocument needs API 19. Below that level, the result step is
                        // shown with no file written.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                            imageCache?.let { cache ->
                                // 开始自动写入
                                val attributes = PrintAttributes.Builder()
                                // The file name is a random UUID, so repeated exports create
                                // separate files in the shared Documents directory.
                                val file = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS), "${UUID.randomUUID()}.pdf")
                                file.createNewFile()
                                attributes.setMediaSize(PrintAttributes.MediaSize.ISO_A4)
                                        .setColorMode(PrintAttributes.COLOR_MODE_MONOCHROME)
                                        .setMinMargins(PrintAttributes.Margins.NO_MARGINS)
                                val pdfDocument = PrintedPdfDocument(context!!, attributes.build())
                                var xOffset = 0f
                                var yOffset = 0f

                                var currentPage: PdfDocument.Page? = null
                                var pageNumber = 0
                                // LruCache.snapshot() lists entries from least to most recently
                                // accessed. Since entries here are only put, that order is the
                                // capture order, which follows pager order.
                                for ((index, entry) in cache.snapshot().entries.withIndex()) {
                                    // Four images go on each page. Index 5, for example, lands on
                                    // page 1 (5 / 4) in slot 1 (5 % 4), the top-right cell.
                                    pageNumber = index / 4
                                    if (index % 4 == 0) {
                                        currentPage = pdfDocument.startPage(pageNumber)
                                        xOffset = 0f
                                        yOffset = 0f
                                    }
                                    val margin = 50
                                    val image = entry.value
                                    // Each cell is half of the printable width and half of the
                                    // printable height.
                                    val imageMaxHeight = (pdfDocument.pageHeight - margin * 2) / 2
                                    val imageMaxWidth = (pdfDocument.pageWidth - margin * 2) / 2

                                    val originalWidth = image.width
                                    val originalHeight = image.height
                                    // Images are limited by both the cell width and the cell
                                    // height, whichever needs the smaller factor. Images already
                                    // inside the cell keep factor 1. With a 595 by 842 page and a
                                    // margin of 50, a cell is 247 by 371, so a 1000x500 image gets
                                    // 0.247 and is drawn at 247x123.
                                    var scaleFactor = minOf(1f, imageMaxWidth.toFloat() / image.width, imageMaxHeight.toFloat() / image.height)
                                    // A page smaller than its two margins gives negative cell
                                    // sizes and so a negative factor. In that case the image is
                                    // drawn at its own size.
                                    if (scaleFactor <= 0) {
                                        scaleFactor = 1f
                                    }
                                    val resizedImage = Bitmap.createScaledBitmap(image, (image.width * scaleFactor).toInt(), (image.height * scaleFactor).toInt(), true)
                                    currentPage?.canvas?.drawBitmap(resizedImage, margin + xOffset, margin + yOffset, Paint())
                                    if (index % 4 == 3) {
                                        // 结束该页并接着写新的一页
                                        pdfDocument.finishPage(currentPage)
                                        currentPage = null
                                    }
                                    // Slots fill a 2x2 grid row by row. An even index leaves x at
                                    // its own width so the next image sits to its right, and an
                                    // odd index ends the row by moving y down by its own height
                                    // and resetting x. Four 247x123 images land at (50,50),
                                    // (297,50), (50,173) and (297,173).
                                    if (index % 2 == 0) {
                                        xOffset += resizedImage.width
                                    } else {
                                        yOffset += resizedImage.height
                                        xOffset = 0f
                                    }
                                }
                                // Finishes a partly filled last page: with 6 images, page 1 holds
                                // two and is closed here.
                                if (currentPage != null) pdfDocument.finishPage(currentPage)

                                // The stream is opened on the UI thread, then written and closed
                                // by use on a background thread. The document is closed after the
                                // write, and only then are the UI updates posted back.
                                val fos = file.outputStream()
                                doAsync {
                                    fos.use { pdfDocument.writeTo(it) }
                                    pdfDocument.close()
                                    requireActivity().runOnUiThread {
                                        requireView().findViewById<AppCompatTextView>(R.id.shareInfo).apply {
                                            text = getString(R.string.create_homework_file_info, file.absolutePath)
                                        }.let {
                                            // The share button is wired only after the PDF has
                                            // been written.
                                            val shareButton = requireView().findViewById<AppCompatButton>(R.id.shareButton)
                                            shareButton.onClick {
                                                try {
                                                    val intent = Intent(Intent.ACTION_SEND)
                                                    if (file.exists()) {
                                                        intent.setType("application/pdf")
                                                        val uri = Uri.parse("file://" + file.absolutePath)
                                                        intent.putExtra(Intent.EXTRA_STREAM, uri)
                                                        intent.putExtra(Intent.EXTRA_SUBJECT,"分享文件")
                                                        intent.putExtra(Intent.EXTRA_TEXT,"分享文件")
                                                        startActivity(Intent.createChooser(intent, "分享文件"))
                                                    }

                                                } catch (ignored: Exception) {
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    } catch (ex: Exception) {
                        // A failure while creating or laying out the document shows its message as
                        // a toast, and the flipper stays on the result step.
                        context?.toast(ex.localizedMessage ?: ex.toString())
                    }
                }
            } else {
                // Without the permission, the dialog explains the need, and its callback then
                // requests the permission directly with request code 1.
                AccessRequestDialog.showPermissionDialog(context!!, "示例应用想使用您的存储权限", "示例应用需要使用您的存储权限，以便于创建文档", "请到设置-应用-示例应用-权限中打开存储权限") {
                    val request = PermissionRequest.Builder(this@CreateHomeWorkFileFragment, 1, perms[0]).build()
                    request.helper.directRequestPermissions(1, perms[0])
                }
            }
        }
    }

    /**
     * On child 0 or 2, returns whatever the base class decides. Otherwise it steps the flipper
     * back one child and returns false. The title shows the pager counter when it lands on child
     * 1, and the plain title otherwise. With no flipper found, nothing moves, the plain title is
     * set and false is returned.
     */
    override fun isNavigationEnabled(): Boolean {
        with(requireView().findViewById<ViewFlipper?>(R.id.viewFlipper)) {
            return if (this?.displayedChild == 0 || this?.displayedChild == 2) {
                super.isNavigationEnabled()
            } else {
                this?.showPrevious()
                if (this?.displayedChild == 1) {
                    requireView().findViewById<Toolbar>(R.id.toolbar_base).apply {
                        title =
                                "${getString(R.string.create_homework_file)}  ${requireView().findViewById<ViewPager>(R.id.sectionQuestionRecyclerView).currentItem + 1}/${(requireView().findViewById<ViewPager>(R.id.sectionQuestionRecyclerView).adapter as? HomeWorkQuestionFragmentAdapter)?.fragments?.size}"
                    }
                } else {
                    requireView().findViewById<Toolbar>(R.id.toolbar_base).apply {
                        titleResource = R.string.create_homework_file
                    }
                }
                false
            }

        }
    }

    override fun onDestroyView() {
        // Detaches before the view is torn down, which pairs with attach in onViewCreated.
        presenter.detach()
        super.onDestroyView()
    }

    /**
     * Section rows and header rows use separate layouts. Each registers its text view as a
     * child-click target, and those clicks drive the listener set in showUnitSections.
     */
    class UnitSectionListAdapter(data: ArrayList<UnitSectionEntity>) : BaseSectionQuickAdapter<UnitSectionEntity, BaseViewHolder>(R.layout.item_unit_section, R.layout.item_book_unit_section_header, data) {


        override fun convert(helper: BaseViewHolder, item: UnitSectionEntity) {
            helper.setText(R.id.sectionName, item.t.sectionname)
            helper.addOnClickListener(R.id.sectionName)
        }

        override fun convertHead(helper: BaseViewHolder, item: UnitSectionEntity) {
            helper.setText(com.chaos.view.R.id.text, item.header)
            helper.addOnClickListener(com.chaos.view.R.id.text)
        }
    }

    override fun showTeacherClasses(list: ArrayList<TeacherClass>?) {
    }

    /**
     * Binds each class to a checkbox row and keeps the checked classes in selectedClasses.
     */
    class TeacherClassListAdapter : BaseQuickAdapter<TeacherClass, BaseViewHolder>(R.layout.item_question) {


        override fun convert(helper: BaseViewHolder, item: TeacherClass) {
            helper.setText(R.id.questionText, item.class_name)
            // Clearing the listener first stops a recycled row's old listener from editing the
            // selection while isChecked is set for the new item.
            helper.getView<CheckBox>(R.id.questionCheckBox).setOnCheckedChangeListener(null)
            helper.getView<CheckBox>(R.id.questionCheckBox).isChecked = selectedClasses.contains(item)
            // Tapping the label toggles the box, so the change goes through the listener below.
            helper.getView<View>(R.id.questionText).onClick {
                helper.getView<CheckBox>(R.id.questionCheckBox).isChecked = !helper.getView<CheckBox>(R.id.questionCheckBox).isChecked
            }
            helper.getView<CheckBox>(R.id.questionCheckBox).setOnCheckedChangeListener { _, isChecked ->
                if (isChecked) {
                    // The contains check keeps a class from being listed twice.
                    if (!selectedClasses.contains(item)) selectedClasses.add(item)
                } else {
                    selectedClasses.remove(item)
                }
            }
        }


        val selectedClasses = ArrayList<TeacherClass>()
    }

    /**
     * One eighth of the maximum heap, in KiB: a 256 MiB heap gives 268435456 / 1024 / 8 = 32768.
     * It is used as the image cache's limit.
     */
    private val maxCacheSize = Runtime.getRuntime().maxMemory() / 1024 / 8

    /**
     * This is the row last tapped in the section list, which the error-layout retry reads on the
     * question step.
     */
    private var selectedSection: UnitSectionEntity? = null

    /**
     * Holds the bitmaps captured on the last OK tap, keyed by question identity. It is null until
     * the first tap with the permission granted.
     */
    private var imageCache: LruCache<String, Bitmap>? = null
}
