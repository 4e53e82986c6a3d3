package com.zentanix.android.ui.user

import android.arch.lifecycle.Observer
import android.graphics.Color
import android.os.Bundle
import android.support.v7.widget.AppCompatButton
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.Toolbar
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.github.mikephil.charting.animation.Easing
import com.github.mikephil.charting.charts.PieChart
import com.github.mikephil.charting.components.Description
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.data.PieEntry
import com.zentanix.android.R
import com.zentanix.android.data.api.model.GetWordRecord
import com.zentanix.android.data.api.model.Glossary
import com.zentanix.android.data.api.model.UnitWordEntry
import com.zentanix.android.databinding.ItemGetWordRecordBinding
import com.zentanix.android.databinding.ItemGlossaryBinding
import com.zentanix.android.ui.common.BaseFragment
import com.zentanix.android.ui.entrance.OutlineVocabularyWordFragment
import com.zentanix.android.vo.Resource
import com.zentanix.android.vo.Status
import com.zentanix.android.vo.viewmodel.UserGlossaryModel
import org.jetbrains.anko.appcompat.v7.navigationIconResource
import org.jetbrains.anko.appcompat.v7.titleResource

class WordNoteFragment : BaseFragment() {
    override fun createContentView(inflater: LayoutInflater, container: ViewGroup, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_word_note, container, false)

        // The first tab and its option row start out active, and the other two rows stay hidden.
        view.findViewById<LinearLayout>(R.id.shengciben).isSelected = true
        view.findViewById<LinearLayout>(R.id.wrongWord).isSelected = false
        view.findViewById<LinearLayout>(R.id.jinrichaji).isSelected = false
        view.findViewById<LinearLayout>(R.id.shengciLayout).visibility = View.VISIBLE
        view.findViewById<LinearLayout>(R.id.cuociLayout).visibility = View.GONE
        view.findViewById<LinearLayout>(R.id.chaciLayout).visibility = View.GONE

        view.findViewById<LinearLayout>(R.id.shengciben).setOnClickListener {
            view.findViewById<LinearLayout>(R.id.shengciben).isSelected = true
            view.findViewById<LinearLayout>(R.id.wrongWord).isSelected = false
            view.findViewById<LinearLayout>(R.id.jinrichaji).isSelected = false
            view.findViewById<LinearLayout>(R.id.shengciLayout).visibility = View.VISIBLE
            view.findViewById<LinearLayout>(R.id.cuociLayout).visibility = View.GONE
            view.findViewById<LinearLayout>(R.id.chaciLayout).visibility = View.GONE

            refreshContent()

        }

        view.findViewById<LinearLayout>(R.id.wrongWord).setOnClickListener {
            view.findViewById<LinearLayout>(R.id.shengciben).isSelected = false
            view.findViewById<LinearLayout>(R.id.wrongWord).isSelected = true
            view.findViewById<LinearLayout>(R.id.jinrichaji).isSelected = false
            view.findViewById<LinearLayout>(R.id.shengciLayout).visibility = View.GONE
            view.findViewById<LinearLayout>(R.id.cuociLayout).visibility = View.VISIBLE
            view.findViewById<LinearLayout>(R.id.chaciLayout).visibility = View.GONE
            refreshContent()
        }

        view.findViewById<LinearLayout>(R.id.jinrichaji).setOnClickListener {
            view.findViewById<LinearLayout>(R.id.shengciben).isSelected = false
            view.findViewById<LinearLayout>(R.id.wrongWord).isSelected = false
            view.findViewById<LinearLayout>(R.id.jinrichaji).isSelected = true
            view.findViewById<LinearLayout>(R.id.shengciLayout).visibility = View.GONE
            view.findViewById<LinearLayout>(R.id.cuociLayout).visibility = View.GONE
            view.findViewById<LinearLayout>(R.id.chaciLayout).visibility = View.VISIBLE

            refreshContent()
        }

        val chaciLayout = view.findViewById<ViewGroup>(R.id.chaciLayout)
        for (i in 0 until chaciLayout.childCount) {
            val child = chaciLayout.getChildAt(i)
            // On creation, the first option in each group starts out selected.
            if (i == 0) {
                child.isSelected = true
            } else {
                child.isSelected = false
            }
            child.setOnClickListener {
                val chaciLayout = view.findViewById<ViewGroup>(R.id.chaciLayout)
                for (i in 0 until chaciLayout.childCount){
                    val childChild = chaciLayout.getChildAt(i)
                    // Sub-options are matched by view id. Children with the same id, or with no id
                    // at all, would all be selected together, so each child needs a distinct id.
                    childChild.isSelected = childChild.id == child.id
                }
                refreshContent()
            }
        }

        val cuociLayout = view.findViewById<ViewGroup>(R.id.cuociLayout)
        for (i in 0 until cuociLayout.childCount) {
            val child = cuociLayout.getChildAt(i)
            child.isSelected = i == 0
            child.setOnClickListener {
                val cuociLayout = view.findViewById<ViewGroup>(R.id.cuociLayout)
                for (i in 0 until cuociLayout.childCount) {
                    val childChild = cuociLayout.getChildAt(i)
                    childChild.isSelected = childChild.id == child.id
                }
                refreshContent()
            }
        }

        val shengciLayout = view.findViewById<ViewGroup>(R.id.shengciLayout)
        for (i in 0 until shengciLayout.childCount) {
            val child = shengciLayout.getChildAt(i)
            child.isSelected = i == 0
            child.setOnClickListener {
                val shengciLayout = view.findViewById<ViewGroup>(R.id.shengciLayout)
                for (i in 0 until shengciLayout.childCount) {
                    val childChild = shengciLayout.getChildAt(i)
                    childChild.isSelected = childChild.id == child.id
                }
                refreshContent()
            }
        }
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<Toolbar>(R.id.toolbar_base).visibility = View.VISIBLE
        requireView().findViewById<Toolbar>(R.id.toolbar_base).titleResource = R.string.my_word_note
        requireView().findViewById<Toolbar>(R.id.toolbar_base).navigationIconResource = R.drawable.ic_action_back
        // Back navigation goes to the host activity. If the fragment is detached, nothing happens.
        requireView().findViewById<Toolbar>(R.id.toolbar_base).setNavigationOnClickListener{
            activity?.onBackPressed()
        }
        // The chart is configured before the first load, so later data is drawn with these
        // settings.
        setupChart()
        refreshContent()
    }

    class ResourceObserver(var view: WordNoteFragment): Observer<Resource<ArrayList<Glossary>>> {
        override fun onChanged(result: Resource<ArrayList<Glossary>>?) {

            // Loading state is forwarded on every emission, so any non-LOADING status clears the
            // indicator. A null result also counts as not loading.
            view.onLoadingStateChanged(result?.status == Status.LOADING)
            if (result?.status == Status.ERROR) {
                // If the error has no message, the toast shows "null" after the prefix.
                view.showToast("网络错误：${result.message}")
            } else if (result?.status == Status.SUCCESS) {
                // A SUCCESS result with null data leaves the current list untouched.
                if (result.data != null) {
                    // This assumes the RecyclerView already has a GlossaryAdapter. Any other
                    // adapter, or none, makes this cast throw.
                    val glossaryAdapter = view.requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter as GlossaryAdapter
                    glossaryAdapter.setNewData(result.data)
                }
            }
        }
    }

    class WordNoteRecordObserver(var view: WordNoteFragment): Observer<Resource<ArrayList<GetWordRecord>>> {
        override fun onChanged(result: Resource<ArrayList<GetWordRecord>>?) {
            view.onLoadingStateChanged(result?.status == Status.LOADING)
            if (result?.status == Status.ERROR) {
                view.showToast("网络错误：${result.message}")
            } else if (result?.status == Status.SUCCESS) {
                if (result.data != null) {
                    // This is the same precondition as above, but the adapter must be a
                    // WordRecordAdapter here.
                    val glossaryAdapter = view.requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter as WordRecordAdapter
                    glossaryAdapter.setNewData(result.data)
                }
            }
        }
    }

    class WordNoteGlossaryObserver(var view: WordNoteFragment): Observer<Resource<ArrayList<Glossary>>> {
        override fun onChanged(result: Resource<ArrayList<Glossary>>?) {
            view.onLoadingStateChanged(result?.status == Status.LOADING)

            if (result?.status == Status.ERROR) {
                view.showToast("网络错误：${result.message}")
            } else if (result?.status == Status.SUCCESS) {
                if (result.data != null) {
                    val glossaryAdapter = view.requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter as GlossaryAdapter
                    glossaryAdapter.setNewData(result.data)
                }
            }
        }

    }

    private fun refreshContent() {

        // The delete button and chart are hidden before every load, whichever tab is active.
        requireView().findViewById<AppCompatButton>(R.id.deleteButton).visibility = View.GONE
        requireView().findViewById<PieChart>(R.id.pieChart).visibility = View.GONE

        // The current tab is stored only in the isSelected flags of the three headers, so every
        // click handler sets those flags before calling refreshContent. The last branch serves
        // jinrichaji.
        if (requireView().findViewById<LinearLayout>(R.id.shengciben).isSelected) {
            getViewModel(UserGlossaryModel::class.java)?.loadUserWordBook()?.observe(this@WordNoteFragment, ResourceObserver(this@WordNoteFragment))
        } else if (requireView().findViewById<LinearLayout>(R.id.wrongWord).isSelected) {
            getViewModel(UserGlossaryModel::class.java)?.loadUserGlossary()?.observe(this@WordNoteFragment, WordNoteGlossaryObserver(this@WordNoteFragment))
        } else {
            getViewModel(UserGlossaryModel::class.java)?.loadUserGetWordRecords()?.observe(this@WordNoteFragment, WordNoteRecordObserver(this@WordNoteFragment))
        }
    }

    private fun setupChart() {

        requireView().findViewById<PieChart>(R.id.pieChart).apply {
            setUsePercentValues(true)

            // An empty description text keeps the chart from drawing a description label.
            description = Description().apply { text = "" }

            // Extra offsets are given as left, top, right, bottom, which leaves more room above
            // the chart.
            setExtraOffsets(5f, 10f, 5f, 5f)

            setDrawSliceText(false)

            isDrawHoleEnabled = true

            setTransparentCircleAlpha(110)
            holeRadius = 45f

            // The transparent circle (48) is larger than the hole (45), so a 3-percent ring shows
            // around the hole at alpha 110 of 255.
            transparentCircleRadius = 48f

            setDrawCenterText(true)

            // This text is shown whenever the chart has no data set.
            setNoDataText(resources.getString(R.string.empty_data))

            setUsePercentValues(true)

            rotationAngle = 0F

            isRotationEnabled = true

            isHighlightPerTapEnabled = true

            animateY(1000, Easing.EasingOption.EaseInOutQuad)

            legend.setEnabled(false)
        }

    }

    class GlossaryAdapter: BaseQuickAdapter<Glossary, BaseViewHolder>(R.layout.item_glossary) {

        var showCheckBox = false

        var selectedIds: ArrayList<String> = arrayListOf()

        override fun convert(helper: BaseViewHolder, item: Glossary) {
            android.databinding.f.a<ItemGlossaryBinding>(helper.itemView)?.glossary = item
            // The check icon depends on whether selectedIds contains the row's wordId. Changing
            // the list only shows up after the rows are bound again.
            helper.getView<ImageView>(R.id.checkImage).setImageResource(if (this.selectedIds.contains(item.wordId)) R.drawable.zhenglide else R.drawable.zhengli)
            // Toggling showCheckBox affects every row, but only on the next bind.
            helper.getView<ImageView>(R.id.checkImage).visibility = if (this.showCheckBox) View.VISIBLE else View.GONE
            helper.addOnClickListener(R.id.itemLayout)
            helper.addOnLongClickListener(R.id.itemLayout)
        }
    }

    class WordRecordAdapter: BaseQuickAdapter<GetWordRecord, BaseViewHolder>(R.layout.item_get_word_record) {

        override fun convert(helper: BaseViewHolder, item: GetWordRecord) {
            android.databinding.f.a<ItemGetWordRecordBinding>(helper.itemView)?.glossary = item
            // Taps on the delete button and on the row both arrive through the item-child click
            // listener, told apart by view id.
            helper.addOnClickListener(R.id.btnDelete)
            helper.addOnClickListener(R.id.itemLayout)
        }
    }

    private fun showCategories(categories: Map<String, List<UnitWordEntry>>) {
        val categoryNames = mutableListOf<String>()
        val categoryGlossaries = mutableListOf<List<UnitWordEntry>>()
        categories.forEach { (categoryName, glossaryList) ->
            categoryNames.add(categoryName)
            categoryGlossaries.add (glossaryList)
        }

        // Each category becomes one slice, sized by its entry count. With percent values on,
        // categories of 3 and 1 entries show as 75% and 25%.
        val pieDataSet = PieDataSet(categoryGlossaries.map { PieEntry(it.size.toFloat()) }.toList(), "").apply {
            this.setSliceSpace(2f)
            this.setSelectionShift(5f)

            val list = listOf("#029aff", "#66b5ff", "#9bd4ff", "#6678ff", "#8932ff", "#f999ff", "#f1458a", "#e4c621", "#10c3b8")
            val colors = mutableListOf<Int>()
            for (c in list) {
                colors.add(Color.parseColor(c))
            }
            this.setColors(colors.toList())
        }

        // The categories are laid out in a four-column grid.
        requireView().findViewById<RecyclerView>(R.id.recyclerView).layoutManager = GridLayoutManager(this@WordNoteFragment.context, 4)
        requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter = OutlineVocabularyWordFragment.CatorageListAdapter().apply {
            // The counts are built the same way as the pie entries, from the same map iteration,
            // so list cells, slices and categoryNames share one index order.
            counts = ArrayList(categoryGlossaries.map { PieEntry(it.size.toFloat()) }.toList())
            setNewData(categoryNames)
            setOnItemChildClickListener { _, _, position ->
                if (position in categoryGlossaries.indices) {
                    showCategories(categories.filterKeys { it == categoryNames[position] })
                }
            }
        }

        PieData(pieDataSet).apply {

            setValueFormatter(com.github.mikephil.charting.formatter.PercentFormatter())

            setValueTextSize(12f)
            setValueTextColor(resources.getColor(R.color.white))
        }.also { data ->
            val size = categories.values.map { it.size } .sum()
            val catories = "词汇分类\r\n共${size}个"
            requireView().findViewById<PieChart>(R.id.pieChart).centerText = catories

            requireView().findViewById<PieChart>(R.id.pieChart).data = data
            // Clearing the highlight prevents an earlier slice selection from carrying over to the
            // new data, which may have fewer slices.
            requireView().findViewById<PieChart>(R.id.pieChart).highlightValues(null)
            requireView().findViewById<PieChart>(R.id.pieChart).invalidate()
        }

    }
}
