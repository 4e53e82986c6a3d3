/*
 * Registers the application's ViewModel classes with Dagger so that ViewModelFactory can create
 * any of them from one injected map. The factory itself is exposed as ViewModelProvider.Factory.
 * Each remaining method adds one entry to a Map keyed by the ViewModel's Class, whose value is a
 * Provider for that ViewModel. Dagger assembles the map at compile time and passes it to the
 * ViewModelFactory constructor. A screen hands the factory to ViewModelProvider and asks for a
 * class, which the factory then looks up in the map.
 */
package com.zentanix.android.di.module

import android.arch.lifecycle.ViewModel
import android.arch.lifecycle.ViewModelProvider
import com.zentanix.android.ui.classsync.ClassSynchronizationModel
import com.zentanix.android.ui.examination_analysis.ExaminationAnalysisModel
import com.zentanix.android.ui.mmcu.MmcuViewModel
import com.zentanix.android.vo.viewmodel.AudioPlayViewModel
import com.zentanix.android.vo.viewmodel.AuthenticationModel
import com.zentanix.android.vo.viewmodel.BNCTestViewModel
import com.zentanix.android.vo.viewmodel.CacheViewModel
import com.zentanix.android.vo.viewmodel.TextbookDirectoryViewModel
import com.zentanix.android.vo.viewmodel.UserEventModel
import com.zentanix.android.vo.viewmodel.UserGlossaryModel
import com.zentanix.android.vo.viewmodel.WordLearnModel
import com.zentanix.android.vo.viewmodel.YoungLearnViewModel
import com.zentanix.android.vo.viewmodel.exam.SectionPracticeModel
import com.zentanix.android.vo.viewmodel.homework.UnitHomeWorkViewModel
import com.zentanix.android.vo.viewmodel.teacher.TeacherFeatureViewModel
import com.zentanix.android.vo.viewmodel.unit_homework.UnitHomeWorkFeatureViewModel
import dagger.Binds
import dagger.Module
import dagger.multibindings.IntoMap

@Module
abstract class ViewModelBindingModule {

    /**
     * 绑定自定义ViewModelFactory
     */
    @Binds
    abstract fun bindViewModelFactory(factory: ViewModelFactory): ViewModelProvider.Factory

    /**
     * 使用@ViewModelKey注解，意味着在map中，它使用被绑定ViewModel的Class作为key，
     * 而ViewModel的Provider将会作为值。这意味着我们可以通过 Map<Class<? extends ViewModel>, Provider<ViewModel>>，
     * 来访问所有已被注入的ViewModel，其中key 是ViewModel的 Class。
     * @IntoMap告诉Dagger，把这些绑定都放进同一个map。
     * [ViewModelFactory]通过这个map能访问提供给所有ViewModel的每一个绑定。
     */
    @Binds
    @IntoMap
    @ViewModelKey(ClassSynchronizationModel::class)
    abstract fun bindClassSynchronizationViewModel(viewModel: ClassSynchronizationModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(ExaminationAnalysisModel::class)
    abstract fun bindExaminationAnalysisViewModel(viewModel: ExaminationAnalysisModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(MmcuViewModel::class)
    abstract fun bindMmcuViewModel(viewModel: MmcuViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(AudioPlayViewModel::class)
    abstract fun bindAudioPlayViewModel(viewModel: AudioPlayViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(AuthenticationModel::class)
    abstract fun bindAuthenticationViewModel(viewModel: AuthenticationModel): ViewModel

    /**
     * In each entry the key and the parameter are the same class. The exact lookup in
     * ViewModelFactory.create therefore succeeds for the class a screen asks for, without falling
     * back to the assignability search.
     */
    @Binds
    @IntoMap
    @ViewModelKey(BNCTestViewModel::class)
    abstract fun bindBncTestViewModel(viewModel: BNCTestViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(CacheViewModel::class)
    abstract fun bindCacheViewModel(viewModel: CacheViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(TextbookDirectoryViewModel::class)
    abstract fun bindTextbookDirectoryViewModel(viewModel: TextbookDirectoryViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(UserEventModel::class)
    abstract fun bindUserEventViewModel(viewModel: UserEventModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(UserGlossaryModel::class)
    abstract fun bindUserGlossaryViewModel(viewModel: UserGlossaryModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(WordLearnModel::class)
    abstract fun bindWordLearnViewModel(viewModel: WordLearnModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(YoungLearnViewModel::class)
    abstract fun bindYoungLearnViewModel(viewModel: YoungLearnViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(SectionPracticeModel::class)
    abstract fun bindSectionPracticeViewModel(viewModel: SectionPracticeModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(UnitHomeWorkViewModel::class)
    abstract fun bindUnitHomeWorkViewModel(viewModel: UnitHomeWorkViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(TeacherFeatureViewModel::class)
    abstract fun bindTeacherFeatureViewModel(viewModel: TeacherFeatureViewModel): ViewModel

    /**
     * Adding a ViewModel means adding one more method of this shape. For a class left out of the
     * map, create falls back to a registered subtype if one exists, and otherwise throws
     * IllegalArgumentException.
     */
    @Binds
    @IntoMap
    @ViewModelKey(UnitHomeWorkFeatureViewModel::class)
    abstract fun bindUnitHomeWorkFeatureViewModel(viewModel: UnitHomeWorkFeatureViewModel): ViewModel

}
