/*
 * Shows a vocabulary-size test as three bar charts, one each for reading (FromEnglish), writing
 * (FirstFullInput) and listening (FromAudio). Each bar is one word-frequency batch. Picking a
 * level tab calls selectModel on BNCTestViewModel, and results come back through resultLiveData to
 * a WordBatchObserver. loadBNCTestData copies a test and, when asked, credits lower-level words as
 * known. It then draws a full-height background bar and a progress overlay per batch and sums an
 * estimated word count. Tapping a bar opens showWordCountDialog, and intentToTestWord pushes the
 * test page for one batch over main_content.
 */
package com.zentanix.android.ui.wordlearn

import android.graphics.Color
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.content.ContextCompat
import android.support.v7.app.AlertDialog
import android.support.v7.widget.AppCompatButton
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.Switch
import android.widget.TextView
import com.github.mikephil.charting.animation.Easing
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.formatter.IAxisValueFormatter
import com.github.mikephil.charting.formatter.IValueFormatter
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet
import com.github.mikephil.charting.listener.ChartTouchListener
import com.github.mikephil.charting.listener.OnChartGestureListener
import com.google.gson.Gson
import com.zentanix.android.R
import com.zentanix.android.data.api.model.BNCTest
import com.zentanix.android.data.api.model.UnitWordEntry
import com.zentanix.android.ui.common.BaseFragment
import com.zentanix.android.ui.practice.NewRandomInputFragment
import com.zentanix.android.ui.practice.UserFromTestFragment
import com.zentanix.android.ui.practice.UserTestFragment.TestType
import com.zentanix.android.vo.viewmodel.BNCTestViewModel
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.textColor
import java.util.ArrayList
import java.util.HashMap
import kotlin.jvm.internal.Ref
import kotlin.math.roundToInt

/**
 * Holds no fields of its own. Each method gets the BNCTest it works on as an argument, and level
 * lists come from BNCTestViewModel.
 */
class BNCTestFragment : BaseFragment() {


    /**
     * Gives the reading, writing and listening charts the same look and touch settings through
     * setupChart before any data arrives. Their data is set later by loadBNCTestData.
     */
    override fun createContentView(inflater: LayoutInflater, container: ViewGroup, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_bnc_test, container, false)
        view.findViewById<BarChart>(R.id.readBarChart).setupChart()
        view.findViewById<BarChart>(R.id.writeBarChart).setupChart()
        view.findViewById<BarChart>(R.id.listenBarChart).setupChart()
        return view

    }



    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // When getViewModel returns null, nothing is observed and no results reach the charts.
        getViewModel(BNCTestViewModel::class.java)?.apply {
            resultLiveData.observe(this@BNCTestFragment, WordBatchObserver(this@BNCTestFragment))
        }

        // Each level row only checks its matching radio tab. All the work of a level change
        // happens in the group's checked-change listener below, so rows and tabs stay in step.
        requireView().findViewById<LinearLayout>(R.id.littleMode).setOnClickListener{
            requireView().findViewById<RadioGroup>(R.id.testTabLayout).check(R.id.tabLittleMode)
        }
        requireView().findViewById<LinearLayout>(R.id.middleMode).setOnClickListener{
            requireView().findViewById<RadioGroup>(R.id.testTabLayout).check(R.id.tabMiddleMode)
        }
        requireView().findViewById<LinearLayout>(R.id.highMode).setOnClickListener{
            requireView().findViewById<RadioGroup>(R.id.testTabLayout).check(R.id.tabHightMode)
        }
        requireView().findViewById<LinearLayout>(R.id.cet4Mode).setOnClickListener{
            requireView().findViewById<RadioGroup>(R.id.testTabLayout).check(R.id.tabCet4)
        }
        requireView().findViewById<LinearLayout>(R.id.cet6Mode).setOnClickListener{
            requireView().findViewById<RadioGroup>(R.id.testTabLayout).check(R.id.tabCet6)
        }
        requireView().findViewById<LinearLayout>(R.id.allMode).setOnClickListener{
            requireView().findViewById<RadioGroup>(R.id.testTabLayout).check(R.id.tabAll)
        }

        requireView().findViewById<RadioGroup>(R.id.testTabLayout).setOnCheckedChangeListener { group, checkedId ->
            // check() reports the tab it unchecks too: only the tab now checked shows and loads its level.
            if (group.findViewById<RadioButton>(checkedId)?.isChecked != true) return@setOnCheckedChangeListener
            // The lowest level, tabLittleMode, has no level below it to filter, so both the
            // divider and the switch are hidden for it.
            requireView().findViewById<View>(R.id.switchDivider).visibility = when(checkedId){
                R.id.tabLittleMode -> View.GONE
                else -> View.VISIBLE
            }
            requireView().findViewById<Switch>(R.id.allWordMode).visibility = when(checkedId){
                R.id.tabLittleMode -> View.GONE
                else -> View.VISIBLE
            }
            requireView().findViewById<LinearLayout>(R.id.littleMode).isSelected = checkedId == R.id.tabLittleMode
            requireView().findViewById<LinearLayout>(R.id.middleMode).isSelected = checkedId == R.id.tabMiddleMode
            requireView().findViewById<LinearLayout>(R.id.highMode).isSelected = checkedId == R.id.tabHightMode
            requireView().findViewById<LinearLayout>(R.id.cet4Mode).isSelected = checkedId == R.id.tabCet4
            requireView().findViewById<LinearLayout>(R.id.cet6Mode).isSelected = checkedId == R.id.tabCet6
            requireView().findViewById<LinearLayout>(R.id.allMode).isSelected = checkedId == R.id.tabAll
            // This is the level name handed to selectModel. Any id not listed here, including
            // tabAll, maps to the last name.
            val text = when(checkedId){
                R.id.tabLittleMode -> "小学"
                R.id.tabMiddleMode -> "初中"
                R.id.tabHightMode -> "高中"
                R.id.tabCet4 -> "四级"
                R.id.tabCet6 -> "六级"
                else -> "全部"
            }
            // The switch names the level one step below the selected one. loadBNCTestData uses the
            // same one-step-down mapping to pick whose words count as known when the switch is on.
            requireView().findViewById<Switch>(R.id.allWordMode).text = when(checkedId){
                R.id.tabLittleMode -> "全部"
                R.id.tabMiddleMode -> "过滤小学"
                R.id.tabHightMode -> "过滤初中"
                R.id.tabCet4 -> "过滤高中"
                R.id.tabCet6 -> "过滤四级"
                else -> "过滤六级"
            }
            getViewModel(BNCTestViewModel::class.java)?.apply {
                selectModel(text)
            }
        }
        // Checking the first tab here runs the listener above, so the first level is loaded when
        // the view opens.
        requireView().findViewById<RadioGroup>(R.id.testTabLayout).check(R.id.tabLittleMode)
    }


    /**
     * Opens the dialog for one bar, where batchNumber is the bar's x value as text, such as "3".
     * It returns quietly when the test is null or has no batch with that number. Any exception
     * inside, such as a batch number that is not an integer, is caught and printed.
     */
    fun showWordCountDialog(test:BNCTest?,testType: TestType,batchNumber:String){
        test?:return
        try {
            val wordBatch = test.wordBatchList.filter {
                it.batch == batchNumber
            }.firstOrNull() ?: return
            // Falls back to 1000 when perBarCount is not an integer, so the label still shows a
            // number.
            var perBarCount = 1000
            try {
                perBarCount = Integer.parseInt(test.perBarCount)
            }catch (e:Exception){
                e.printStackTrace()
            }
            // The label shows the top of the batch's range: batch "3" with perBarCount 1000 gives
            // 3000. Types other than the three charted ones get an empty label.
            val count = when(testType){
                TestType.FromEnglish -> "阅读词汇量\n${batchNumber.toInt() * perBarCount}"
                TestType.FirstFullInput -> "写作词汇量\n${batchNumber.toInt() * perBarCount}"
                TestType.FromAudio -> "听力词汇量\n${batchNumber.toInt() * perBarCount}"
                else -> {
                    ""
                }
            }
            // Any recorded right or wrong answer for this type and batch counts as earlier
            // progress. With progress the dialog offers two actions; without it, only one.
            if (test.wrongWordBatch?.get(testType)?.get(batchNumber).run {
                        this?.isNotEmpty() == true
                    } || test.rightWordBatch?.get(testType)?.get(batchNumber).run {
                        this?.isNotEmpty() == true
                    }){
                val dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_word_count_test, null)
                val dialog = AlertDialog.Builder(context!!, R.style.transparentBgDialog)
                        .setView(dialogView)
                        .create()
                dialogView.findViewById<TextView>(R.id.wordCountText).text = count
                // Both action buttons get listener objects holding the batch, the dialog, the
                // test, this fragment, the batch number and the type, with the test passed twice.
                dialogView.findViewById<AppCompatButton>(R.id.goOnButton).setOnClickListener(
                    StartTestClickListener(
                        wordBatch,
                        dialog,
                        test,
                        this,
                        batchNumber,
                        testType,
                        test
                    )
                )
                dialogView.findViewById<AppCompatButton>(R.id.newTestButton).setOnClickListener(
                    ClearAndStartTestClickListener(
                        wordBatch,
                        dialog,
                        test,
                        this,
                        batchNumber,
                        testType,
                        test
                    )
                )
                dialogView.findViewById<ImageButton>(R.id.closeButton).setOnClickListener{
                    dialog.dismiss()
                }
                dialog.show()

            }else{
                // With no progress yet, the continue button is hidden and the new-test button gets
                // a ReloadTestClickListener instead.
                val dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_word_count_test, null)
                val dialog = AlertDialog.Builder(context!!, R.style.transparentBgDialog)
                        .setView(dialogView)
                        .create()
                dialogView.findViewById<TextView>(R.id.wordCountText).text = count
                dialogView.findViewById<AppCompatButton>(R.id.goOnButton).visibility = View.GONE
                dialogView.findViewById<AppCompatButton>(R.id.newTestButton).setOnClickListener(
                    ReloadTestClickListener(
                        wordBatch,
                        dialog,
                        test,
                        this,
                        batchNumber,
                        testType,
                        test
                    )
                )
                dialogView.findViewById<ImageButton>(R.id.closeButton).setOnClickListener{
                    dialog.dismiss()
                }
                dialog.show()

            }
        }catch (e:Exception){
            e.printStackTrace()
        }
    }

    /**
     * Shared chart setup: taps and drags never highlight bars, zoom works only along x, and the
     * right axis is off. Data appears with a one-second linear animation on both axes.
     */
    private fun BarChart.setupChart() {
        setHighlightPerTapEnabled(false)
        setHighlightPerDragEnabled(false)
        this.description.isEnabled = false
        setNoDataText(getString(R.string.empty_data))
        setPinchZoom(true)
        setScaleEnabled(true)
        setScaleXEnabled(true)
        setScaleYEnabled(false)
        isClickable = true
        axisRight.isEnabled = false

        setBackgroundColor(Color.WHITE)
        setDrawGridBackground(false)
        setDrawBarShadow(false)
        setHighlightFullBarEnabled(false)
        setDrawBorders(false)
        scaleX
        animateY(1000, Easing.EasingOption.Linear)
        animateX(1000, Easing.EasingOption.Linear)
    }

    /**
     * Builds and pushes the test page for one batch. It does nothing when the type or the word
     * list is null. The test may be null, in which case no words are filtered out.
     */
    fun intentToTestWord(test:BNCTest?,batchTitle:String,words:ArrayList<UnitWordEntry>?,testType: TestType?){
        testType ?: return
        words ?: return
        // words already answered both right and wrong in this batch are left out
        val remainWords = words.filter {
            val rightWord = test?.rightWordBatch?.get(testType)?.get(batchTitle)
            val wrongWord = test?.wrongWordBatch?.get(testType)?.get(batchTitle)
            if (rightWord != null && wrongWord != null){
                !(rightWord.contains(it.wordId) && wrongWord.contains(it.wordId))
            }else{
                true
            }
        } as ArrayList<UnitWordEntry>
        // The fallback 1000 applies only when the test or its perBarCount is null. A present value
        // is parsed with toInt.
        var perBarCount = test?.perBarCount?.toInt() ?: 1000
        // The words of this frequency band, named in the summary of its 2% sample.
        val wordCount = Ref.IntRef().apply { element = words.size }

        // The title names the batch's range from the previous boundary up to its own: batch "3"
        // with perBarCount 1000 gives 2000-3000. Other types get an empty title.
        val detailTitle = when(testType){
            TestType.FromEnglish -> {
                "阅读词汇量测试（${(batchTitle.toInt()-1)*perBarCount}-${(batchTitle.toInt())*perBarCount}档）"
            }
            TestType.FirstFullInput -> {
                "写作词汇量测试（${(batchTitle.toInt()-1)*perBarCount}-${(batchTitle.toInt())*perBarCount}档）"
            }
            TestType.FromAudio -> {
                "听力词汇量测试（${(batchTitle.toInt()-1)*perBarCount}-${(batchTitle.toInt())*perBarCount}档）"
            }
            else -> ""
        }
        // Choice-style types open UserFromTestFragment and typed-answer types open
        // NewRandomInputFragment. Any other type gets a blank Fragment with no listener or
        // observer.
        val fragment = when(testType){
            TestType.FromEnglish,
            TestType.FromChinese,
            TestType.FromAudio,
            TestType.FromPic,
            TestType.NameFromAudio,
            TestType.NameFromNearWord,
            TestType.PicFromAudio,
            TestType.VideoFromName,
            TestType.VideoFromPic,
            TestType.VideoFromChinese,
            TestType.NameFromExampleAudio,
            TestType.NameFromExplainAudio,
            TestType.NameFromVideo,
            TestType.ExplainFromVideo,
            TestType.PicFromVideo,
            TestType.AudioFromName,
            TestType.AudioFromExplain,
            TestType.AudioFromPic -> {
                UserFromTestFragment.newInstance(detailTitle,testType, remainWords).apply {
                    // Each answer is recorded for this batch in BNCTestViewModel, and the page
                    // shows the batch's progress while it is in front.
                    listener = TestResultCallback(this, wordCount, testType, this@BNCTestFragment, remainWords, test, testType, batchTitle)
                    // The same arguments, with the type given twice, also go to an observer of the
                    // test page's lifecycle.
                    lifecycle.addObserver(IntentToTestWordUserObserver(this, wordCount, testType, this@BNCTestFragment, remainWords, test, testType, batchTitle))
                }
            }

            TestType.RandomInput,
            TestType.FirstFullInput -> {
                NewRandomInputFragment.create(detailTitle,testType, remainWords).apply {
                    // The typed-answer page takes its callback through navigationListener rather
                    // than listener, and also gets a lifecycle observer with the same arguments.
                    navigationListener = WriteTestCallback(this, wordCount, testType, this@BNCTestFragment, remainWords, test, testType, batchTitle)
                    lifecycle.addObserver(IntentToTestWordRandomObserver(this, wordCount, testType, this@BNCTestFragment, remainWords, test, testType, batchTitle))
                }
            }
            else -> Fragment()
        }
        // Without an attached activity, no page is pushed.
        activity?.let {
            // The test page is added over `main_content` and pushed onto the back stack, so going
            // back returns here.
            it.supportFragmentManager.beginTransaction().add(R.id.main_content,fragment).addToBackStack(null).commit()
        }
    }

    /**
     * Fills one chart with a test's batches for the given type, and does nothing when test is
     * null. Work on the answer lists runs in the background with doAsync, and the chart is built
     * back on the UI thread.
     */
    fun loadBNCTestData(test:BNCTest?, type:TestType, chart:BarChart){
        test ?: return
        // Round-tripping through Gson gives a separate object, so the known words added below
        // change only cache, not the test passed in. If parsing fails, cache stays null and no
        // chart data is set, though showContent still runs.
        val gson = Gson()
        val json = gson.toJson(test)
        var cache:BNCTest? = null
        try {
            cache = gson.fromJson(json, BNCTest::class.java)
        }catch (e:Exception){
            e.printStackTrace()
        }
        doAsync {
            // Words from lower levels are credited as known only while the filter switch is on.
            if (requireView().findViewById<Switch>(R.id.allWordMode).isChecked){
                getViewModel(BNCTestViewModel::class.java)?.apply {
                    if (testInfoList.isNotEmpty()){
                          // This picks the level one step below the selected tab, matching the
                          // switch label. The first level maps to an empty name, so nothing is
                          // credited there.
                          val tabName = when(requireView().findViewById<RadioGroup>(R.id.testTabLayout).checkedRadioButtonId){
                            R.id.tabMiddleMode -> "小学"
                            R.id.tabHightMode -> "初中"
                            R.id.tabCet4 -> "高中"
                            R.id.tabCet6 -> "四级"
                              R.id.tabAll -> "六级"
                              else -> ""
                        }
                        if (!tabName.isNullOrEmpty()){
                            // The loading state is shown only while this fragment is the one in
                            // main_content, so a test page on top of it is left alone.
                            requireActivity().runOnUiThread {
                                val frg = activity?.supportFragmentManager?.findFragmentById(R.id.main_content)
                                if (frg is BNCTestFragment) showState(R.string.loading)
                            }
                            // Level info is matched by exact Name; when none matches, nothing is
                            // credited.
                            val bncTestInfo = testInfoList.firstOrNull { it.Name == tabName }
                            if (bncTestInfo != null){
                                if (cache != null){
                                    // words of the levels below the selected one count as known
                                    val highLimitBatches = bncTestInfo.detail.filter {
                                        // A batch of the lower level takes part when it is batch
                                        // "1" or its height is below 920. A batch with no height
                                        // counts as 920, so it is left out unless it is batch "1".
                                        it.batch == "1" || (it.getHeight()?.toInt() ?: 920) < 920
                                    }
                                    // Word ids of all chosen batches are joined and split into one
                                    // list, so ids are compared as strings.
                                    val needFilterWords = highLimitBatches.map {
                                        it.wordids
                                    }.joinToString(separator = ",").split(",")
                                    val batchRightWords = cache.rightWordBatch?.get(type)
                                    if (batchRightWords != null){
                                        // For each batch that already has a right-answer list for
                                        // this type, every word of that batch found in the lower
                                        // level's list is added once. Batches with no list are not
                                        // touched.
                                        batchRightWords.forEach { (t, u) ->
                                            val chartBatch = cache.wordBatchList.firstOrNull { batch->
                                                batch.batch == t
                                            }
                                            if (chartBatch != null){
                                                chartBatch.wordids.split(",").forEach {
                                                    if (needFilterWords.contains(it) && !u.contains(it)){
                                                        u.add(it)
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Back on the UI thread, the content replaces the loading state before the chart is
            // built.
            requireActivity().runOnUiThread {
                showContent()
                if (cache != null){
                    chart.setOnChartGestureListener(object : OnChartGestureListener {
                        override fun onChartGestureEnd(me: MotionEvent?, gesture: ChartTouchListener.ChartGesture?) {

                        }
                        // A tap clears any highlight and finds the bar under the finger. Its x is
                        // rounded to the batch number, so the bar at x 3 opens the dialog for
                        // batch "3" using the filled-in copy.
                        override fun onChartSingleTapped(me: MotionEvent) {
                            chart.highlightValue(null as com.github.mikephil.charting.highlight.Highlight?)
                            val e = chart.getEntryByTouchPoint(me.x, me.y) ?: return
                            showWordCountDialog(cache,type,e.x.roundToInt().toString())
                        }

                        override fun onChartDoubleTapped(me: MotionEvent?) {

                        }

                        override fun onChartFling(me1: MotionEvent?, me2: MotionEvent?, velocityX: Float, velocityY: Float) {

                        }

                        override fun onChartScale(me: MotionEvent?, x: Float, y: Float) {

                        }

                        override fun onChartGestureStart(me: MotionEvent?, gesture: ChartTouchListener.ChartGesture?) {

                        }

                        override fun onChartLongPressed(me: MotionEvent?) {

                        }

                        override fun onChartTranslate(me: MotionEvent?, x: Float, y: Float) {

                        }
                    })
                    // perBarCount is the word span of one bar; here it is parsed with no fallback.
                    val timeCount = Integer.parseInt(cache.perBarCount)
                    chart.xAxis.apply {
                        position = XAxis.XAxisPosition.BOTTOM
                        // Bars sit at x = 1..n, so the range 0 to n + 0.5 leaves room on both
                        // sides. With a step of 1, the label at x 2 with perBarCount 1000 reads
                        // 2000.
                        setAxisMaximum(cache.wordBatchList.size.plus(0.5f))
                        setAxisMinimum(0.toFloat())
                        disableGridDashedLine()
                        setDrawGridLines(false)
                        setGranularity(1f)
                        valueFormatter = IAxisValueFormatter { value, _ ->
                            (value.roundToInt() * timeCount).toString()
                        }
                    }
                    // The first batch's height sets the y scale, or 1000 when it has none. The
                    // left axis shows no labels and gets 100 units of headroom above that height.
                    val max = cache.wordBatchList[0].getHeight()?.toFloat() ?: 1000f
                    chart.axisLeft.apply {
                        valueFormatter = IAxisValueFormatter { _, _ -> "" }
                        setDrawGridLines(true)
                        setAxisMinimum(0.toFloat())
                        setAxisMaximum(max.plus(100))
                    }
                    chart.legend.isEnabled = false
                    val values = ArrayList<BarEntry>()
                    // the first bar is drawn at its own height, the others at the gap to the first height
                    for (i in cache.wordBatchList.indices) {
                        val height = cache.wordBatchList[i].getHeight()
                        val value = height?.toFloat() ?: 0f
                        // Example: heights 900, 600 and 950 give bars of 900, 300 and -50. A bar
                        // at or below zero is drawn at 7 so it stays visible. Each entry carries
                        // its batch as data.
                        val final = if (i == 0) value else max.minus(value)
                        values.add(BarEntry(i + 1f, if (final <= 0) 7f else final, cache.wordBatchList[i]))
                    }
                    // set1 holds the full-height background bars. Its colour, and the matching
                    // title colour, depend on the type.
                    val set1 = BarDataSet(values,"")
                    set1.setHighlightEnabled(false)
                    when(type){
                        TestType.FromEnglish -> {
                            requireView().findViewById<TextView>(R.id.readTextView).apply {
                                textColor = Color.parseColor("#3b5998")
                            }
                            set1.setColors(listOf(Color.parseColor("#3b5998")))
                        }
                        TestType.FirstFullInput ->{
                            requireView().findViewById<TextView>(R.id.writeTextView).apply {
                                textColor = Color.parseColor("#FD9707")
                            }
                            set1.setColors(listOf(Color.parseColor("#FD9707")))
                        }
                        TestType.FromAudio -> {
                            requireView().findViewById<TextView>(R.id.listenTextView).apply {
                                textColor = Color.parseColor("#696969")
                            }
                            set1.setColors(listOf(Color.parseColor("#696969")))
                        }
                        else -> {
                        }
                    }
                    set1.setBarBorderWidth(1f)
                    set1.setFormSize(15f)
                    set1.notifyDataSetChanged()
                    set1.setDrawValues(true)
                    set1.setValueTextSize(14f)
                    set1.setValueTextColor(ContextCompat.getColor(context!!, R.color.gray))
                    // Values are drawn but formatted as empty, so the background bars show no
                    // numbers.
                    set1.valueFormatter = IValueFormatter { _, _, _, _ -> "" }
                    val dataSets = ArrayList<IBarDataSet>()
                    dataSets.add(set1)
                    // allSet starts as a copy of the background bars, and each of its heights is
                    // then scaled by the batch's rate, giving the progress overlay.
                    val allSet = set1.copy() as BarDataSet
                    val rateByBatch = HashMap<String,Float>()
                    var testCount = 0
                    /** 柱体前面的标签数字 */
                    allSet.values.forEachIndexed { index, barEntry ->
                        val id = barEntry.x.roundToInt().toString()
                        val wrongWordCount = cache.wrongWordBatch?.get(type)?.get(id)?.size ?: 0
                        val rightWordCount = cache.rightWordBatch?.get(type)?.get(id)?.size ?: 0
                        val count:Float
                        // The threshold is 2% of a bar's words, but never fewer than 20 answers:
                        // perBarCount 1000 gives 20, and 5000 gives 100.
                        val threshold = Math.max((Integer.parseInt(test.perBarCount) * 0.02).toInt(), 20)
                        if (!requireView().findViewById<Switch>(R.id.allWordMode).isChecked){
                            // With the switch off, the rate is the share of right answers once
                            // enough answers exist. Example: 30 right and 10 wrong give 0.75, and
                            // a batch of 100 word ids adds 75 to the estimate. Below the threshold
                            // the rate is 0 and the batch adds nothing.
                            if (wrongWordCount + rightWordCount >= threshold){
                                count = rightWordCount.toFloat()/(wrongWordCount + rightWordCount)
                                //向下取整
                                testCount += (cache.wordBatchList.filter {
                                    it.batch == id
                                }.run {
                                    if (isNotEmpty()){
                                        this[0].wordids.split(",").size*count
                                    }else 0f
                                }).toInt()
                            }else {
                                count = 0f
                            }
                        }else{
                            // With the switch on, the rate is right answers over all words of the
                            // batch, with no threshold, so credited lower-level words raise it.
                            // Example: 40 right out of 200 word ids gives 0.2 and adds 40.
                            count = rightWordCount.toFloat()/cache.wordBatchList.first {
                                it.batch == id
                            }.wordids.split(",").size
                            //向下取整
                            testCount += (cache.wordBatchList.filter {
                                it.batch == id
                            }.run {
                                if (isNotEmpty()){
                                    this[0].wordids.split(",").size*count
                                }else 0f
                            }).toInt()
                        }
                        // If a batch id repeats, the first rate stored for it is kept.
                        val rate = if (rateByBatch.containsKey(id)){
                            rateByBatch[id] ?: 0f
                        }else{
                            rateByBatch[id] = count
                            count
                        }
                        // The overlay height is the rate times the background height: 0.75 on a
                        // bar of 300 gives 225.
                        barEntry.setY(rate * set1.values[index].y)
                    }

                    when(type){
                        TestType.FromEnglish -> {
                            requireView().findViewById<TextView>(R.id.readTextView).apply {
                                // The title shows the summed estimate only when it is not zero.
                                text = if (testCount == 0)"阅读词汇量" else "阅读词汇量：（$testCount）"
                            }
                        }
                        TestType.FirstFullInput ->{
                            requireView().findViewById<TextView>(R.id.writeTextView).apply {
                                text = if (testCount == 0)"写作词汇量" else "写作词汇量：（$testCount）"
                            }
                        }
                        TestType.FromAudio -> {
                            requireView().findViewById<TextView>(R.id.listenTextView).apply {
                                text = if (testCount == 0)"听力词汇量" else "听力词汇量：（$testCount）"
                            }
                        }
                        else -> {
                        }
                    }
                    // Overlay labels show the rate in words: 0.75 with perBarCount 1000 reads 750.
                    // A zero rate shows no label.
                    allSet.valueFormatter = IValueFormatter { _, entry, _, _ ->
                        val rate = rateByBatch[entry.x.roundToInt().toString()] ?: 0f
                        if (rate == 0f) "" else (rate * timeCount).toInt().toString()
                    }
                    allSet.setValueTextSize(8f)
                    allSet.setValueTextColor(Color.WHITE)
                    allSet.setColors(listOf(ContextCompat.getColor(context!!,R.color.light_green)))
                    // The overlay is added after the background, and both sets use the same x
                    // values.
                    dataSets.add(allSet)
                    // create a data object with the data sets
                    val data = BarData(dataSets)
                    // Assigning the data and posting an invalidate redraws the chart with both
                    // sets.
                    chart.data = data
                    chart.postInvalidate()
                }
            }
        }
    }
}
