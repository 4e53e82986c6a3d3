package com.zentanix.android.databinding

import android.databinding.DataBindingUtil
import android.databinding.ViewDataBinding
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import com.zentanix.android.BR
import com.zentanix.android.R
import com.zentanix.android.data.api.model.Book
import com.zentanix.android.data.api.model.UnitWordEntry
import com.zentanix.android.data.api.model.User
import com.zentanix.android.data.binding.FragmentDataBindingComponent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The layouts bind through the generated mappers: DataBindingUtil finds each binding by layout id
 * or by the root's tag, every view field of the binding is found (by tag, or by the ids the Impls
 * look up by number), and values set on the binding show in its views.
 */
@RunWith(RobolectricTestRunner::class)
class DataBindingLayoutsTest {

    private val inflater = LayoutInflater.from(ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme))
    private val component = FragmentDataBindingComponent()

    private fun assertViewsFound(binding: ViewDataBinding) {
        binding.javaClass.superclass.declaredFields.filter { View::class.java.isAssignableFrom(it.type) }.forEach {
            assertNotNull(it.name, it.get(binding))
        }
    }

    @Test
    fun layoutsInflateAndBindThroughTheMappers() {
        val book: ItemBookBinding = DataBindingUtil.inflate(inflater, R.layout.item_book, null, false, component)
        assertViewsFound(book)
        assertTrue(book.setVariable(BR.item, Book(1, "Go for it", 7, 1, null, 1, null, null, null, null)))
        book.executePendingBindings()
        assertEquals("Go for it", book.bookName.text.toString())

        val mine: FragmentMineBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_mine, null, false, component)
        assertViewsFound(mine)
        mine.user = User().apply { mobile = "13800000000" }
        mine.executePendingBindings()
        assertEquals("13800000000", mine.mobileView.text.toString())
        assertEquals(View.VISIBLE, mine.mobileView.visibility)
        mine.user = User()
        mine.executePendingBindings()
        assertEquals(View.GONE, mine.mobileView.visibility)

        // list rows are inflated plainly and bound afterwards, found by the root's layout tag
        val row = inflater.inflate(R.layout.item_textbook_unit_word, null, false)
        val word = DataBindingUtil.bind<ItemTextbookUnitWordBinding>(row, component)!!
        assertViewsFound(word)
        word.item = UnitWordEntry().apply { wordName = "apple" }
        word.executePendingBindings()
        assertEquals("apple", word.word.text.toString())
    }
}
