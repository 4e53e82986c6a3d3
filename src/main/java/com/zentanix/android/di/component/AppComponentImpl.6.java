/*
 * Supplies a main-activity subcomponent that hands out builders for fragment subcomponents on
 * request. FragmentSubcomponents is an inner class of AppComponentImpl and is created from a
 * MainActivitySubcomponentBuilder. Its constructor runs initializeFragmentBuilderProviders, which
 * puts an anonymous javax.inject.Provider into each builder field it covers, and each such
 * provider makes a new builder object every time get() is called. After construction,
 * inject(MainActivity) passes the activity on to injectMainActivity. The provider fields are the
 * only state the class holds, so the constructor must set them before any provider is read.
 */
package com.zentanix.android.di.component;

import com.zentanix.android.ui.common.MainActivity;

import javax.inject.Provider;

/**
 * AppComponentImpl implements AppComponent and is final, so it cannot be subclassed. The inner
 * class below is nested in it, which by Java's rules lets that class reach the component's
 * members, private ones included, without a qualifier.
 */
public final class AppComponentImpl implements AppComponent {

    /**
     * This is a non-static, private inner class, so each instance is bound to one AppComponentImpl
     * instance. Code outside AppComponentImpl can use it only through the MainActivitySubcomponent
     * interface it implements. Its Provider fields are not final because they are filled in after
     * field initialization, by the method the constructor calls. In this pattern, adding a
     * fragment builder means three things: a field here, an assignment in that method, and a
     * Builder implementation the provider can construct.
     */
    private final class FragmentSubcomponents implements com.zentanix.android.di.module.MainActivityModule.MainActivitySubcomponent {
        /**
         * Each field is typed by the nested Builder of one module's fragment subcomponent, so the
         * object its provider returns must implement exactly that nested type. For example,
         * assigning a provider of FragmentModule18's Builder to this FragmentModule1 field is
         * rejected at compile time. No field has an initializer, so each starts as null until
         * something assigns it.
         */
        private Provider<com.zentanix.android.di.module.FragmentModule1.FragmentSubcomponent.Builder> fragmentBuilderProvider1;
        private Provider<com.zentanix.android.di.module.FragmentModule2.FragmentSubcomponent.Builder> fragmentBuilderProvider2;
        private Provider<com.zentanix.android.di.module.FragmentModule3.FragmentSubcomponent.Builder> fragmentBuilderProvider3;
        private Provider<com.zentanix.android.di.module.FragmentModule4.FragmentSubcomponent.Builder> fragmentBuilderProvider4;
        private Provider<com.zentanix.android.di.module.FragmentModule5.FragmentSubcomponent.Builder> fragmentBuilderProvider5;
        private Provider<com.zentanix.android.di.module.FragmentModule6.FragmentSubcomponent.Builder> fragmentBuilderProvider6;
        private Provider<com.zentanix.android.di.module.FragmentModule7.FragmentSubcomponent.Builder> fragmentBuilderProvider7;
        private Provider<com.zentanix.android.di.module.CollegeMediaDetailFragmentModule.CollegeMediaDetailFragmentSubcomponent.Builder> collegeMediaDetailBuilderProvider;
        private Provider<com.zentanix.android.di.module.FragmentModule17.FragmentSubcomponent.Builder> fragmentBuilderProvider17;
        private Provider<com.zentanix.android.di.module.FragmentModule18.FragmentSubcomponent.Builder> fragmentBuilderProvider18;
        private Provider<com.zentanix.android.di.module.FragmentModule19.FragmentSubcomponent.Builder> fragmentBuilderProvider19;
        private Provider<com.zentanix.android.di.module.FragmentModule20.FragmentSubcomponent.Builder> fragmentBuilderProvider20;
        private Provider<com.zentanix.android.di.module.FragmentModule21.FragmentSubcomponent.Builder> fragmentBuilderProvider21;
        private Provider<com.zentanix.android.di.module.FragmentModule22.FragmentSubcomponent.Builder> fragmentBuilderProvider22;
        private Provider<com.zentanix.android.di.module.FragmentModule23.FragmentSubcomponent.Builder> fragmentBuilderProvider23;
        /**
         * The fields for modules 8 to 16 are declared after the one for module 23. Declaration
         * order has no runtime effect here, because each field gets its default null regardless of
         * position and no field reads another.
         */
        private Provider<com.zentanix.android.di.module.FragmentModule8.FragmentSubcomponent.Builder> fragmentBuilderProvider8;
        private Provider<com.zentanix.android.di.module.FragmentModule9.FragmentSubcomponent.Builder> fragmentBuilderProvider9;
        private Provider<com.zentanix.android.di.module.FragmentModule10.FragmentSubcomponent.Builder> fragmentBuilderProvider10;
        private Provider<com.zentanix.android.di.module.FragmentModule11.FragmentSubcomponent.Builder> fragmentBuilderProvider11;
        private Provider<com.zentanix.android.di.module.FragmentModule12.FragmentSubcomponent.Builder> fragmentBuilderProvider12;
        private Provider<com.zentanix.android.di.module.FragmentModule13.FragmentSubcomponent.Builder> fragmentBuilderProvider13;
        private Provider<com.zentanix.android.di.module.FragmentModule14.FragmentSubcomponent.Builder> fragmentBuilderProvider14;
        private Provider<com.zentanix.android.di.module.FragmentModule15.FragmentSubcomponent.Builder> fragmentBuilderProvider15;
        private Provider<com.zentanix.android.di.module.FragmentModule16.FragmentSubcomponent.Builder> fragmentBuilderProvider16;
        /**
         * The fields for modules 43 to 68 are declared before those for 24 to 33, but the setup
         * method assigns them later. The list order carries no meaning, so a new field can go
         * anywhere in this block.
         */
        private Provider<com.zentanix.android.di.module.FragmentModule43.FragmentSubcomponent.Builder> fragmentBuilderProvider43;
        private Provider<com.zentanix.android.di.module.FragmentModule44.FragmentSubcomponent.Builder> fragmentBuilderProvider44;
        private Provider<com.zentanix.android.di.module.FragmentModule45.FragmentSubcomponent.Builder> fragmentBuilderProvider45;
        private Provider<com.zentanix.android.di.module.FragmentModule46.FragmentSubcomponent.Builder> fragmentBuilderProvider46;
        private Provider<com.zentanix.android.di.module.FragmentModule47.FragmentSubcomponent.Builder> fragmentBuilderProvider47;
        private Provider<com.zentanix.android.di.module.FragmentModule48.FragmentSubcomponent.Builder> fragmentBuilderProvider48;
        private Provider<com.zentanix.android.di.module.FragmentModule49.FragmentSubcomponent.Builder> fragmentBuilderProvider49;
        private Provider<com.zentanix.android.di.module.FragmentModule50.FragmentSubcomponent.Builder> fragmentBuilderProvider50;
        private Provider<com.zentanix.android.di.module.FragmentModule51.FragmentSubcomponent.Builder> fragmentBuilderProvider51;
        private Provider<com.zentanix.android.di.module.FragmentModule52.FragmentSubcomponent.Builder> fragmentBuilderProvider52;
        private Provider<com.zentanix.android.di.module.FragmentModule53.FragmentSubcomponent.Builder> fragmentBuilderProvider53;
        private Provider<com.zentanix.android.di.module.FragmentModule54.FragmentSubcomponent.Builder> fragmentBuilderProvider54;
        private Provider<com.zentanix.android.di.module.FragmentModule55.FragmentSubcomponent.Builder> fragmentBuilderProvider55;
        private Provider<com.zentanix.android.di.module.FragmentModule56.FragmentSubcomponent.Builder> fragmentBuilderProvider56;
        private Provider<com.zentanix.android.di.module.FragmentModule57.FragmentSubcomponent.Builder> fragmentBuilderProvider57;
        private Provider<com.zentanix.android.di.module.FragmentModule58.FragmentSubcomponent.Builder> fragmentBuilderProvider58;
        private Provider<com.zentanix.android.di.module.FragmentModule59.FragmentSubcomponent.Builder> fragmentBuilderProvider59;
        private Provider<com.zentanix.android.di.module.FragmentModule60.FragmentSubcomponent.Builder> fragmentBuilderProvider60;
        private Provider<com.zentanix.android.di.module.FragmentModule61.FragmentSubcomponent.Builder> fragmentBuilderProvider61;
        private Provider<com.zentanix.android.di.module.FragmentModule62.FragmentSubcomponent.Builder> fragmentBuilderProvider62;
        private Provider<com.zentanix.android.di.module.FragmentModule63.FragmentSubcomponent.Builder> fragmentBuilderProvider63;
        private Provider<com.zentanix.android.di.module.FragmentModule64.FragmentSubcomponent.Builder> fragmentBuilderProvider64;
        private Provider<com.zentanix.android.di.module.FragmentModule65.FragmentSubcomponent.Builder> fragmentBuilderProvider65;
        private Provider<com.zentanix.android.di.module.FragmentModule66.FragmentSubcomponent.Builder> fragmentBuilderProvider66;
        private Provider<com.zentanix.android.di.module.FragmentModule67.FragmentSubcomponent.Builder> fragmentBuilderProvider67;
        private Provider<com.zentanix.android.di.module.FragmentModule68.FragmentSubcomponent.Builder> fragmentBuilderProvider68;
        /**
         * The fields for modules 24 to 33 come after the one for module 68 here, but are among the
         * earlier ones the setup method assigns. Since the assignments are independent, the two
         * orders need not agree.
         */
        private Provider<com.zentanix.android.di.module.FragmentModule24.FragmentSubcomponent.Builder> fragmentBuilderProvider24;
        private Provider<com.zentanix.android.di.module.FragmentModule25.FragmentSubcomponent.Builder> fragmentBuilderProvider25;
        private Provider<com.zentanix.android.di.module.FragmentModule26.FragmentSubcomponent.Builder> fragmentBuilderProvider26;
        private Provider<com.zentanix.android.di.module.FragmentModule27.FragmentSubcomponent.Builder> fragmentBuilderProvider27;
        private Provider<com.zentanix.android.di.module.FragmentModule28.FragmentSubcomponent.Builder> fragmentBuilderProvider28;
        private Provider<com.zentanix.android.di.module.FragmentModule29.FragmentSubcomponent.Builder> fragmentBuilderProvider29;
        private Provider<com.zentanix.android.di.module.FragmentModule30.FragmentSubcomponent.Builder> fragmentBuilderProvider30;
        private Provider<com.zentanix.android.di.module.FragmentModule31.FragmentSubcomponent.Builder> fragmentBuilderProvider31;
        private Provider<com.zentanix.android.di.module.FragmentModule32.FragmentSubcomponent.Builder> fragmentBuilderProvider32;
        private Provider<com.zentanix.android.di.module.FragmentModule33.FragmentSubcomponent.Builder> fragmentBuilderProvider33;
        /**
         * Unlike most neighbours, this field's type ends in
         * PaperWorkCorrectFragmentSubcomponentBuilder rather than Builder. A copy of a numbered
         * declaration with only the module name changed would therefore name a nested type that
         * this module does not declare under that name.
         */
        private Provider<com.zentanix.android.di.module.PaperWorkCorrectFragmentModule.PaperWorkCorrectFragmentSubcomponent.PaperWorkCorrectFragmentSubcomponentBuilder> paperWorkCorrectBuilderProvider;
        private Provider<com.zentanix.android.di.module.HandCorrectFragmentModule.HandCorrectFragmentSubcomponent.Builder> handCorrectBuilderProvider;
        private Provider<com.zentanix.android.di.module.AutoCorrectFragmentModule.AutoCorrectFragmentSubcomponent.Builder> autoCorrectBuilderProvider;
        private Provider<com.zentanix.android.di.module.TeacherReviewFragmentModule.TeacherReviewFragmentSubcomponent.Builder> teacherReviewBuilderProvider;
        private Provider<com.zentanix.android.di.module.FragmentModule34.FragmentSubcomponent.Builder> fragmentBuilderProvider34;
        private Provider<com.zentanix.android.di.module.FragmentModule35.FragmentSubcomponent.Builder> fragmentBuilderProvider35;
        private Provider<com.zentanix.android.di.module.FragmentModule36.FragmentSubcomponent.Builder> fragmentBuilderProvider36;
        private Provider<com.zentanix.android.di.module.FragmentModule37.FragmentSubcomponent.Builder> fragmentBuilderProvider37;
        private Provider<com.zentanix.android.di.module.FragmentModule38.FragmentSubcomponent.Builder> fragmentBuilderProvider38;
        private Provider<com.zentanix.android.di.module.FragmentModule39.FragmentSubcomponent.Builder> fragmentBuilderProvider39;
        private Provider<com.zentanix.android.di.module.FragmentModule40.FragmentSubcomponent.Builder> fragmentBuilderProvider40;
        /**
         * The SMKSynchronousLearning field uses the plain Builder nested name. The banner and
         * smart-choose-course fields that follow use longer nested names, so each declaration must
         * repeat its own module's exact interface name.
         */
        private Provider<com.zentanix.android.di.module.SMKSynchronousLearningFragmentModule.SMKSynchronousLearningFragmentSubcomponent.Builder> smkSynchronousLearningBuilderProvider;
        private Provider<com.zentanix.android.di.module.SMKSynchronousLearningBannerFragmentModule.SMKSynchronousLearningBannerFragmentSubcomponent.SMKSynchronousLearningBannerFragmentSubcomponentBuilder> smkSynchronousLearningBannerBuilderProvider;
        private Provider<com.zentanix.android.di.module.SmartChooseCourseFragmentModule.SmartChooseCourseFragmentSubcomponent.SmartChooseCourseFragmentSubcomponentBuilder> smartChooseCourseBuilderProvider;
        private Provider<com.zentanix.android.di.module.FragmentModule41.FragmentSubcomponent.Builder> fragmentBuilderProvider41;
        private Provider<com.zentanix.android.di.module.FragmentModule42.FragmentSubcomponent.Builder> fragmentBuilderProvider42;
        private Provider<com.zentanix.android.di.module.FragmentModule69.FragmentSubcomponent.Builder> fragmentBuilderProvider69;
        /**
         * These two young-homework fields come from different modules with different builder
         * types. A provider stored in one cannot be assigned to the other, because their type
         * arguments differ.
         */
        private Provider<com.zentanix.android.di.module.YoungHomeworkAndClassManagementFragmentModule.YoungHomeworkAndClassManagementFragmentSubcomponent.Builder> youngHomeworkAndClassManagementBuilderProvider;
        private Provider<com.zentanix.android.di.module.YoungHomeworkManagementFragmentModule.YoungHomeworkManagementFragmentSubcomponent.Builder> youngHomeworkManagementBuilderProvider;
        private Provider<com.zentanix.android.di.module.FragmentModule70.FragmentSubcomponent.Builder> fragmentBuilderProvider70;
        private Provider<com.zentanix.android.di.module.FragmentModule71.FragmentSubcomponent.Builder> fragmentBuilderProvider71;
        private Provider<com.zentanix.android.di.module.FragmentModule72.FragmentSubcomponent.Builder> fragmentBuilderProvider72;
        private Provider<com.zentanix.android.di.module.FragmentModule73.FragmentSubcomponent.Builder> fragmentBuilderProvider73;
        private Provider<com.zentanix.android.di.module.FragmentModule74.FragmentSubcomponent.Builder> fragmentBuilderProvider74;
        private Provider<com.zentanix.android.di.module.FragmentModule75.FragmentSubcomponent.Builder> fragmentBuilderProvider75;
        private Provider<com.zentanix.android.di.module.FragmentModule76.FragmentSubcomponent.Builder> fragmentBuilderProvider76;
        /**
         * The collegeBook field uses the plain Builder name, while the collegeVideo field below
         * uses CollegeVideoFragmentSubcomponentBuilder. Their providers therefore need different
         * return types even though the modules look alike.
         */
        private Provider<com.zentanix.android.di.module.CollegeBookFragmentModule.CollegeBookFragmentSubcomponent.Builder> collegeBookBuilderProvider;
        private Provider<com.zentanix.android.di.module.CollegeVideoFragmentModule.CollegeVideoFragmentSubcomponent.CollegeVideoFragmentSubcomponentBuilder> collegeVideoBuilderProvider;
        private Provider<com.zentanix.android.di.module.FragmentModule77.FragmentSubcomponent.Builder> fragmentBuilderProvider77;
        private Provider<com.zentanix.android.di.module.FragmentModule78.FragmentSubcomponent.Builder> fragmentBuilderProvider78;
        private Provider<com.zentanix.android.di.module.FragmentModule79.FragmentSubcomponent.Builder> fragmentBuilderProvider79;
        private Provider<com.zentanix.android.di.module.FragmentModule80.FragmentSubcomponent.Builder> fragmentBuilderProvider80;
        private Provider<com.zentanix.android.di.module.FragmentModule81.FragmentSubcomponent.Builder> fragmentBuilderProvider81;
        private Provider<com.zentanix.android.di.module.FragmentModule82.FragmentSubcomponent.Builder> fragmentBuilderProvider82;
        private Provider<com.zentanix.android.di.module.FragmentModule83.FragmentSubcomponent.Builder> fragmentBuilderProvider83;
        private Provider<com.zentanix.android.di.module.FragmentModule84.FragmentSubcomponent.Builder> fragmentBuilderProvider84;
        private Provider<com.zentanix.android.di.module.FragmentModule85.FragmentSubcomponent.Builder> fragmentBuilderProvider85;
        private Provider<com.zentanix.android.di.module.FragmentModule86.FragmentSubcomponent.Builder> fragmentBuilderProvider86;
        private Provider<com.zentanix.android.di.module.FragmentModule87.FragmentSubcomponent.Builder> fragmentBuilderProvider87;
        private Provider<com.zentanix.android.di.module.FragmentModule88.FragmentSubcomponent.Builder> fragmentBuilderProvider88;
        private Provider<com.zentanix.android.di.module.FragmentModule89.FragmentSubcomponent.Builder> fragmentBuilderProvider89;
        private Provider<com.zentanix.android.di.module.FragmentModule90.FragmentSubcomponent.Builder> fragmentBuilderProvider90;
        private Provider<com.zentanix.android.di.module.FragmentModule91.FragmentSubcomponent.Builder> fragmentBuilderProvider91;
        private Provider<com.zentanix.android.di.module.FragmentModule92.FragmentSubcomponent.Builder> fragmentBuilderProvider92;
        private Provider<com.zentanix.android.di.module.FragmentModule93.FragmentSubcomponent.Builder> fragmentBuilderProvider93;
        private Provider<com.zentanix.android.di.module.FragmentModule94.FragmentSubcomponent.Builder> fragmentBuilderProvider94;
        private Provider<com.zentanix.android.di.module.FragmentModule95.FragmentSubcomponent.Builder> fragmentBuilderProvider95;
        private Provider<com.zentanix.android.di.module.FragmentModule96.FragmentSubcomponent.Builder> fragmentBuilderProvider96;
        /**
         * This is the last provider field and the highest module number. The setup method also
         * assigns it last, so its final statement is the natural place to append a new provider.
         */
        private Provider<com.zentanix.android.di.module.FragmentModule97.FragmentSubcomponent.Builder> fragmentBuilderProvider97;

        /**
         * Creates the providers of the fragment subcomponent builders of the main activity.
         */
        private void initializeFragmentBuilderProviders(AppComponentImpl.MainActivitySubcomponentBuilder builder) {
            // Each statement from here to the end of the method stores one anonymous Provider in a
            // field, 92 in all. None of them calls get(), so no fragment builder exists when the
            // method returns; one is created only when a caller asks a provider for it. The
            // statements do not depend on one another. Their order, which mostly follows module
            // numbers rather than field declarations, could be rearranged without any change in
            // effect.
            fragmentBuilderProvider17 = new Provider<com.zentanix.android.di.module.FragmentModule17.FragmentSubcomponent.Builder>() {
                // The @Override ties this get() to the single abstract method of
                // javax.inject.Provider. If the type argument were changed to something the return
                // type no longer satisfies, compilation would fail, so the provider cannot
                // silently return a mistyped builder.
                @Override
                public com.zentanix.android.di.module.FragmentModule17.FragmentSubcomponent.Builder get() {
                    // A new FragmentSubcomponentBuilderImpl17 is created on every call, so two
                    // calls return two distinct objects. The provider keeps no reference to
                    // either, so it carries no builder state from one request to the next.
                    return new FragmentSubcomponentBuilderImpl17();
                }
            };
            // Like every provider in this method, this anonymous class is declared inside an
            // instance method. It therefore holds a reference to the enclosing
            // FragmentSubcomponents, and through it to the AppComponentImpl, so any code that
            // keeps the provider also keeps both of those reachable.
            fragmentBuilderProvider18 = new Provider<com.zentanix.android.di.module.FragmentModule18.FragmentSubcomponent.Builder>() {
                @Override
                public com.zentanix.android.di.module.FragmentModule18.FragmentSubcomponent.Builder get() {
                    // Module 18 pairs with FragmentSubcomponentBuilderImpl18. In every numbered
                    // provider of this method the module number and the implementation number
                    // match (19 with Impl19, 97 with Impl97), and that is the pattern to keep when
                    // adding one.
                    return new FragmentSubcomponentBuilderImpl18();
                }
            };
            // The field type and the get() return type name the same Builder interface. A caller
            // of fragmentBuilderProvider19.get() therefore sees only
            // FragmentModule19.FragmentSubcomponent.Builder, never the concrete
            // FragmentSubcomponentBuilderImpl19 behind it.
            fragmentBuilderProvider19 = new Provider<com.zentanix.android.di.module.FragmentModule19.FragmentSubcomponent.Builder>() {
                @Override
                public com.zentanix.android.di.module.FragmentModule19.FragmentSubcomponent.Builder get() {
                    return new FragmentSubcomponentBuilderImpl19();
                }
            };
            // Reading fragmentBuilderProvider20 before this line runs yields null, and calling
            // get() on it then throws a NullPointerException. The constructor runs this method
            // first, so every field it covers is set before the new instance can be handed to
            // anyone.
            fragmentBuilderProvider20 = new Provider<com.zentanix.android.di.module.FragmentModule20.FragmentSubcomponent.Builder>() {
                @Override
                public com.zentanix.android.di.module.FragmentModule20.FragmentSubcomponent.Builder get() {
                    return new FragmentSubcomponentBuilderImpl20();
                }
            };
            // This provider has no fields of its own, so get() neither reads nor writes provider
            // state. Whatever happens when FragmentSubcomponentBuilderImpl21 is constructed is
            // determined by that class alone.
            fragmentBuilderProvider21 = new Provider<com.zentanix.android.di.module.FragmentModule21.FragmentSubcomponent.Builder>() {
                @Override
                public com.zentanix.android.di.module.FragmentModule21.FragmentSubcomponent.Builder get() {
                    return new FragmentSubcomponentBuilderImpl21();
                }
            };
            // Because get() constructs rather than caches, three calls to
            // fragmentBuilderProvider22.get() yield three separate builders. Code that needs one
            // shared builder has to keep the first result itself rather than call get() again.
            fragmentBuilderProvider22 = new Provider<com.zentanix.android.di.module.FragmentModule22.FragmentSubcomponent.Builder>() {
                @Override
                public com.zentanix.android.di.module.FragmentModule22.FragmentSubcomponent.Builder get() {
                    return new FragmentSubcomponentBuilderImpl22();
                }
            };
            // The anonymous class overrides only get(), which is all Provider requires. A provider
            // therefore needs just this one method, with the right return type, for the field to
            // be usable.
            fragmentBuilderProvider23 = new Provider<com.zentanix.android.di.module.FragmentModule23.FragmentSubcomponent.Builder>() {
                @Override
                public com.zentanix.android.di.module.FragmentModule23.FragmentSubcomponent.Builder get() {
                    // The builder's construction cost is paid on each request, not once when this
                    // subcomponent is set up. Setup itself creates only the small anonymous
                    // Provider objects.
                    return new FragmentSubcomponentBuilderImpl23();
                }
            };
            // Fields 24 to 33 are declared after 43 to 68 but are assigned here, ahead of them. No
            // assignment reads another field, so the mismatch between declaration order and
            // assignment order has no effect.
            fragmentBuilderProvider24 = new Provider<com.zentanix.android.di.module.FragmentModule24.FragmentSubcomponent.Builder>() {
                @Override
                public com.zentanix.android.di.module.FragmentModule24.FragmentSubcomponent.Builder get() {
                    return new FragmentSubcomponentBuilderImpl24();
                }
            };
            // Each field in this method is assigned exactly once, so fragmentBuilderProvider25
            // keeps this provider for the life of the FragmentSubcomponents instance unless other
            // code replaces it.
            fragmentBuilderProvider25 = new Provider<com.zentanix.android.di.module.FragmentModule25.FragmentSubcomponent.Builder>() {
                @Override
                public com.zentanix.android.di.module.FragmentModule25.FragmentSubcomponent.Builder get() {
                    return new FragmentSubcomponentBuilderImpl25();
                }
            };
            // The type argument, the overridden return type and the constructed class all carry
            // the number 26. Changing one without the others either fails to compile or pairs a
            // module with a builder implementation of another number.
            fragmentBuilderProvider26 = new Provider<com.zentanix.android.di.module.FragmentModule26.FragmentSubcomponent.Builder>() {
                @Override
                public com.zentanix.android.di.module.FragmentModule26.FragmentSubcomponent.Builder get() {
                    return new FragmentSubcomponentBuilderImpl26();
                }
            };
            // The object returned is typed as an interface nested in FragmentModule27's
            // subcomponent type. Holders of it can call only what that interface declares,
            // whatever else FragmentSubcomponentBuilderImpl27 offers.
            fragmentBuilderProvider27 = new Provider<com.zentanix.android.di.module.FragmentModule27.FragmentSubcomponent.Builder>() {
                @Override
                public com.zentanix.android.di.module.FragmentModule27.FragmentSubcomponent.Builder get() {
                    return new FragmentSubcomponentBuilderImpl27();
                }
            };
            // As with the providers above, get() here has no parameters and consults no field. Its
            // result therefore depends on nothing but the FragmentSubcomponentBuilderImpl28
            // constructor.
            fragmentBuilderProvider28 = new Provider<com.zentanix.android.di.module.FragmentModule28.FragmentSubcomponent.Builder>() {
                @Override
                public com.zentanix.android.di.module.FragmentModule28.FragmentSubcomponent.Builder get() {
                    return new FragmentSubcomponentBuilderImpl28();
                }
            };
            // fragmentBuilderProvider29 is set once during construction and is not final. The
            // compiler would therefore accept a later reassignment elsewhere in the class, and the
            // field's value is simply whatever was stored last.
            fragmentBuilderProvider29 = new Provider<com.zentanix.android.di.module.FragmentModule29.FragmentSubcomponent.Builder>() {
                @Override
                public com.zentanix.android.di.module.FragmentModule29.FragmentSubcomponent.Builder get() {
                    return new FragmentSubcomponentBuilderImpl29();
                }
            };
            // The numbered run from 17 continues through 33 in strict ascending order. The named
            // correction and review builders come straight after it.
            fragmentBuilderProvider30 = new Provider<com.zentanix.android.di.module.FragmentModule30.FragmentSubcomponent.Builder>() {
                @Override
                public com.zentanix.android.di.module.FragmentModule30.FragmentSubcomponent.Builder get() {
                    return new FragmentSubcomponentBuilderImpl30();
                }
            };
            // A new FragmentSubcomponentBuilderImpl31 is returned on each call. A call made while
            // an earlier builder is still in use does not affect that earlier object, since the
            // two are distinct.
            fragmentBuilderProvider31 = new Provider<com.zentanix.android.di.module.FragmentModule31.FragmentSubcomponent.Builder>() {
                @Override
                public com.zentanix.android.di.module.FragmentModule31.FragmentSubcomponent.Builder get() {
                    return new FragmentSubcomponentBuilderImpl31();
                }
            };
            // The enclosing-instance reference held by this anonymous class is fixed when the
            // provider is created, during the constructor. The provider therefore always refers
            // back to the FragmentSubcomponents instance that made it.
            fragmentBuilderProvider32 = new Provider<com.zentanix.android.di.module.FragmentModule32.FragmentSubcomponent.Builder>() {
                @Override
                public com.zentanix.android.di.module.FragmentModule32.FragmentSubcomponent.Builder get() {
                    return new FragmentSubcomponentBuilderImpl32();
                }
            };
            // This is the last provider of the run that began with module 17. The four that follow
            // come from named modules rather than numbered ones, but they have the same shape.
            fragmentBuilderProvider33 = new Provider<com.zentanix.android.di.module.FragmentModule33.FragmentSubcomponent.Builder>() {
                @Override
                public com.zentanix.android.di.module.FragmentModule33.FragmentSubcomponent.Builder get() {
                    return new FragmentSubcomponentBuilderImpl33();
                }
            };
            // The nested interface here ends in PaperWorkCorrectFragmentSubcomponentBuilder, not
            // Builder. The field, the type argument and the get() return type must all name that
            // longer type for this block to compile.
            paperWorkCorrectBuilderProvider = new Provider<com.zentanix.android.di.module.PaperWorkCorrectFragmentModule.PaperWorkCorrectFragmentSubcomponent.PaperWorkCorrectFragmentSubcomponentBuilder>() {
                @Override
                public com.zentanix.android.di.module.PaperWorkCorrectFragmentModule.PaperWorkCorrectFragmentSubcomponent.PaperWorkCorrectFragmentSubcomponentBuilder get() {
                    // Like the numbered providers, this returns a fresh builder on each call. The
                    // implementation class name is the interface's simple name with Impl appended,
                    // but without the module prefix.
                    return new PaperWorkCorrectFragmentSubcomponentBuilderImpl();
                }
            };
            // HandCorrect, AutoCorrect and TeacherReview use the plain nested name Builder. Their
            // blocks therefore differ from the numbered pattern only in the module and
            // implementation class names.
            handCorrectBuilderProvider = new Provider<com.zentanix.android.di.module.HandCorrectFragmentModule.HandCorrectFragmentSubcomponent.Builder>() {
                @Override
                public com.zentanix.android.di.module.HandCorrectFragmentModule.HandCorrectFragmentSubcomponent.Builder get() {
                    return new HandCorrectFragmentSubcomponentBuilderImpl();
                }
            };
            autoCorrectBuilderProvider = new Provider<com.zentanix.android.di.module.AutoCorrectFragmentModule.AutoCorrectFragmentSubcomponent.Builder>() {
                @Override
                public com.zentanix.android.di.module.AutoCorrectFragmentModule.AutoCorrectFragmentSubcomponent.Builder get() {
                    // Each get() call yields a new AutoCorrectFragmentSubcomponentBuilderImpl. The
                    // provider, an anonymous class with no fields, holds no reference to it
                    // afterwards.
                    return new AutoCorrectFragmentSubcomponentBuilderImpl();
                }
            };
            // This is the last of the four named providers in this group. The assignment order
            // matches the field declarations here: paper-work correct, hand correct, auto correct,
            // teacher review.
            teacherReviewBuilderProvider = new Provider<com.zentanix.android.di.module.TeacherReviewFragmentModule.TeacherReviewFragmentSubcomponent.Builder>() {
                @Override
                public com.zentanix.android.di.module.TeacherReviewFragmentModule.TeacherReviewFragmentSubcomponent.Builder get() {
                    return new TeacherReviewFragmentSubcomponentBuilderImpl();
                }
            };
            // Numbering resumes at 34, right after the named providers. In this stretch the
            // assignment order, 34 to 40, also matches the field declaration order.
            fragmentBuilderProvider34 = new Provider<com.zentanix.android.di.module.FragmentModule34.FragmentSubcomponent.Builder>() {
                @Override
                public com.zentanix.android.di.module.FragmentModule34.FragmentSubcomponent.Builder get() {
                    return new FragmentSubcomponentBuilderImpl34();
                }
            };
            fragmentBuilderProvider35 = new Provider<com.zentanix.android.di.module.FragmentModule35.FragmentSubcomponent.Builder>() {
                @Override
                public com.zentanix.android.di.module.FragmentModule35.FragmentSubcomponent.Builder get() {
                    // Module 35's provider returns FragmentSubcomponentBuilderImpl35. Two calls
                    // give two builders, so a caller may configure one without any effect on the
                    // other.
                    return new FragmentSubcomponentBuilderImpl35();
                }
            };
            fragmentBuilderProvider36 = new Provider<com.zentanix.android.di.module.FragmentModule36.FragmentSubcomponent.Builder>() {
                @Override
                public com.zentanix.android.di.module.FragmentModule36.FragmentSubcomponent.Builder get() {
                    return new FragmentSubcomponentBuilderImpl36();
                }
            };
            // As with every provider here, only the reference to this Provider is stored. The
            // builder class FragmentSubcomponentBuilderImpl37 is not instantiated until get()
            // runs.
            fragmentBuilderProvider37 = new Provider<com.zentanix.android.di.module.FragmentModule37.FragmentSubcomponent.Builder>() {
                @Override
                public com.zentanix.android.di.module.FragmentModule37.FragmentSubcomponent.Builder get() {
                    return new FragmentSubcomponentBuilderImpl37();
                }
            };
            fragmentBuilderProvider38 = new Provider<com.zentanix.android.di.module.FragmentModule38.FragmentSubcomponent.Builder>() {
                @Override
                public com.zentanix.android.di.module.FragmentModule38.FragmentSubcomponent.Builder get() {
                    return new FragmentSubcomponentBuilderImpl38();
                }
            };
            fragmentBuilderProvider39 = new Provider<com.zentanix.android.di.module.FragmentModule39.FragmentSubcomponent.Builder>() {
                @Override
                public com.zentanix.android.di.module.FragmentModule39.FragmentSubcomponent.Builder get() {
                    return new FragmentSubcomponentBuilderImpl39();
                }
            };
            // This provider closes the numbered run 34 to 40. The three providers after it come
            // from the SMK and smart-choose-course modules.
            fragmentBuilderProvider40 = new Provider<com.zentanix.android.di.module.FragmentModule40.FragmentSubcomponent.Builder>() {
                @Override
                public com.zentanix.android.di.module.FragmentModule40.FragmentSubcomponent.Builder get() {
                    return new FragmentSubcomponentBuilderImpl40();
                }
            };
            // The SMKSynchronousLearning module's subcomponent uses the plain nested name Builder,
            // so this block follows the numbered pattern apart from its class names.
            smkSynchronousLearningBuilderProvider = new Provider<com.zentanix.android.di.module.SMKSynchronousLearningFragmentModule.SMKSynchronousLearningFragmentSubcomponent.Builder>() {
                @Override
                public com.zentanix.android.di.module.SMKSynchronousLearningFragmentModule.SMKSynchronousLearningFragmentSubcomponent.Builder get() {
                    return new SMKSynchronousLearningFragmentSubcomponentBuilderImpl();
                }
            };
            // The banner module's nested builder interface is named
            // SMKSynchronousLearningBannerFragmentSubcomponentBuilder. The field, the type
            // argument and the return type all have to use that exact name, and it differs from
            // the non-banner module's Builder just above.
            smkSynchronousLearningBannerBuilderProvider = new Provider<com.zentanix.android.di.module.SMKSynchronousLearningBannerFragmentModule.SMKSynchronousLearningBannerFragmentSubcomponent.SMKSynchronousLearningBannerFragmentSubcomponentBuilder>() {
                @Override
                public com.zentanix.android.di.module.SMKSynchronousLearningBannerFragmentModule.SMKSynchronousLearningBannerFragmentSubcomponent.SMKSynchronousLearningBannerFragmentSubcomponentBuilder get() {
                    return new SMKSynchronousLearningBannerFragmentSubcomponentBuilderImpl();
                }
            };
            // SmartChooseCourse likewise uses a long nested builder name rather than Builder. Its
            // implementation class is SmartChooseCourseFragmentSubcomponentBuilderImpl, again
            // without the module prefix.
            smartChooseCourseBuilderProvider = new Provider<com.zentanix.android.di.module.SmartChooseCourseFragmentModule.SmartChooseCourseFragmentSubcomponent.SmartChooseCourseFragmentSubcomponentBuilder>() {
                @Override
                public com.zentanix.android.di.module.SmartChooseCourseFragmentModule.SmartChooseCourseFragmentSubcomponent.SmartChooseCourseFragmentSubcomponentBuilder get() {
                    return new SmartChooseCourseFragmentSubcomponentBuilderImpl();
                }
            };
            // Numbering picks up again at 41. From here it runs unbroken to 69, even though fields
            // 43 to 68 were declared much earlier in the class.
            fragmentBuilderProvider41 = new Provider<com.zentanix.android.di.module.FragmentModule41.FragmentSubcomponent.Builder>() {
                @Override
                public com.zentanix.android.di.module.FragmentModule41.FragmentSubcomponent.Builder get() {
                    return new FragmentSubcomponentBuilderImpl41();
                }
            };
            fragmentBuilderProvider42 = new Provider<com.zentanix.android.di.module.FragmentModule42.FragmentSubcomponent.Builder>() {
                @Override
                public com.zentanix.android.di.module.FragmentModule42.FragmentSubcomponent.Builder get() {
                    return new FragmentSubcomponentBuilderImpl42();
                }
            };
            // The field for module 43 was declared near the top of the field list, right after
            // module 16's, yet it is assigned only here. Because no assignment depends on another,
            // this placement is harmless.
            fragmentBuilderProvider43 = new Provider<com.zentanix.android.di.module.FragmentModule43.FragmentSubcomponent.Builder>() {
                @Override
                public com.zentanix.android.di.module.FragmentModule43.FragmentSubcomponent.Builder get() {
                    return new FragmentSubcomponentBuilderImpl43();
                }
            };
            fragmentBuilderProvider44 = new Provider<com.zentanix.android.di.module.FragmentModule44.FragmentSubcomponent.Builder>() {
                @Override
                public com.zentanix.android.di.module.FragmentModule44.FragmentSubcomponent.Builder get() {
                    return new FragmentSubcomponentBuilderImpl44();
                }
            };
            fragmentBuilderProvider45 = new Provider<com.zentanix.android.di.module.FragmentModule45.FragmentSubcomponent.Builder>() {
                @Override
                public com.zentanix.android.di.module.FragmentModule45.FragmentSubcomponent.Builder get() {
                    // As for every numbered module, get() builds a FragmentSubcomponentBuilderImpl
                    // with the matching number, here 45. Callers see it only as
                    // FragmentModule45.FragmentSubcomponent.Builder.
                    return new FragmentSubcomponentBuilderImpl45();
                }
            };
            fragmentBuilderProvider46 = new Provider<com.zentanix.android.di.module.FragmentModule46.FragmentSubcomponent.Builder>() {
                @Override
                public com.zentanix.android.di.module.FragmentModule46.FragmentSubcomponent.Builder get() {
                    return new FragmentSubcomponentBuilderImpl46();
                }
            };
            fragmentBuilderProvider47 = new Provider<com.zentanix.android.di.module.FragmentModule47.FragmentSubcomponent.Builder>() {
                @Override
                public com.zentanix.android.di.module.FragmentModule47.FragmentSubcomponent.Builder get() {
                    return new FragmentSubcomponentBuilderImpl47();
                }
            };
            fragmentBuilderProvider48 = new Provider<com.zentanix.android.di.module.FragmentModule48.FragmentSubcomponent.Builder>() {
                @Override
                public com.zentanix.android.di.module.FragmentModule48.FragmentSubcomponent.Builder get() {
                    return new FragmentSubcomponentBuilderImpl48();
                }
            };
            // Calling fragmentBuilderProvider49.get() before the constructor finishes would find
            // null, because this assignment has not happened yet. After construction, the same
            // call returns a new builder each time.
            fragmentBuilderProvider49 = new Provider<com.zentanix.android.di.module.FragmentModule49.FragmentSubcomponent.Builder>() {
                @Override
                public com.zentanix.android.di.module.FragmentModule49.FragmentSubcomponent.Builder get() {
                    return new FragmentSubcomponentBuilderImpl49();
                }
            };
            fragmentBuilderProvider50 = new Provider<com.zentanix.android.di.module.FragmentModule50.FragmentSubcomponent.Builder>() {
                @Override
                public com.zentanix.android.di.module.FragmentModule50.FragmentSubcomponent.Builder get() {
                    return new FragmentSubcomponentBuilderImpl50();
                }
            };
            fragmentBuilderProvider51 = new Provider<com.zentanix.android.di.module.FragmentModule51.FragmentSubcomponent.Builder>() {
                @Override
                public com.zentanix.android.di.module.FragmentModule51.FragmentSubcomponent.Builder get() {
                    return new FragmentSubcomponentBuilderImpl51();
                }
            };
            fragmentBuilderProvider52 = new Provider<com.zentanix.android.di.module.FragmentModule52.FragmentSubcomponent.Builder>() {
                @Override
                public com.zentanix.android.di.module.FragmentModule52.FragmentSubcomponent.Builder get() {
                    // Module 52's provider, like the rest, has no state of its own. Concurrent
                    // get() calls each construct their own FragmentSubcomponentBuilderImpl52 and
                    // touch no shared provider field.
                    return new FragmentSubcomponentBuilderImpl52();
                }
            };
            fragmentBuilderProvider53 = new Provider<com.zentanix.android.di.module.FragmentModule53.FragmentSubcomponent.Builder>() {
                @Override
                public com.zentanix.android.di.module.FragmentModule53.FragmentSubcomponent.Builder get() {
                    return new FragmentSubcomponentBuilderImpl53();
                }
            };
            fragmentBuilderProvider54 = new Provider<com.zentanix.android.di.module.FragmentModule54.FragmentSubcomponent.Builder>() {
                @Override
                public com.zentanix.android.di.module.FragmentModule54.FragmentSubcomponent.Builder get() {
                    return new FragmentSubcomponentBuilderImpl54();
                }
            };
            fragmentBuilderProvider55 = new Provider<com.zentanix.android.di.module.FragmentModule55.FragmentSubcomponent.Builder>() {
                @Override
                public com.zentanix.android.di.module.FragmentModule55.FragmentSubcomponent.Builder get() {
                    return new FragmentSubcomponentBuilderImpl55();
                }
            };
            // The anonymous class holds the enclosing FragmentSubcomponents, so this provider, if
            // kept, keeps the subcomponent reachable. Module 56 is no exception to that rule.
            fragmentBuilderProvider56 = new Provider<com.zentanix.android.di.module.FragmentModule56.FragmentSubcomponent.Builder>() {
                @Override
                public com.zentanix.android.di.module.FragmentModule56.FragmentSubcomponent.Builder get() {
                    return new FragmentSubcomponentBuilderImpl56();
                }
            };
            fragmentBuilderProvider57 = new Provider<com.zentanix.android.di.module.FragmentModule57.FragmentSubcomponent.Builder>() {
                @Override
                public com.zentanix.android.di.module.FragmentModule57.FragmentSubcomponent.Builder get() {
                    return new FragmentSubcomponentBuilderImpl57();
                }
            };
            fragmentBuilderProvider58 = new Provider<com.zentanix.android.di.module.FragmentModule58.FragmentSubcomponent.Builder>() {
                @Override
                public com.zentanix.android.di.module.FragmentModule58.FragmentSubcomponent.Builder get() {
                    return new FragmentSubcomponentBuilderImpl58();
                }
            };
            fragmentBuilderProvider59 = new Provider<com.zentanix.android.di.module.FragmentModule59.FragmentSubcomponent.Builder>() {
                @Override
                public com.zentanix.android.di.module.FragmentModule59.FragmentSubcomponent.Builder get() {
                    return new FragmentSubcomponentBuilderImpl59();
                }
            };
            fragmentBuilderProvider60 = new Provider<com.zentanix.android.di.module.FragmentModule60.FragmentSubcomponent.Builder>() {
                @Override
                public com.zentanix.android.di.module.FragmentModule60.FragmentSubcomponent.Builder get() {
                    // A fresh FragmentSubcomponentBuilderImpl60 is made per call; nothing is
                    // memoized. Repeated requests are cheap only to the extent that this class's
                    // constructor is.
                    return new FragmentSubcomponentBuilderImpl60();
                }
            };
            fragmentBuilderProvider61 = new Provider<com.zentanix.android.di.module.FragmentModule61.FragmentSubcomponent.Builder>() {
                @Override
                public com.zentanix.android.di.module.FragmentModule61.FragmentSubcomponent.Builder get() {
                    return new FragmentSubcomponentBuilderImpl61();
                }
            };
            fragmentBuilderProvider62 = new Provider<com.zentanix.android.di.module.FragmentModule62.FragmentSubcomponent.Builder>() {
                @Override
                public com.zentanix.android.di.module.FragmentModule62.FragmentSubcomponent.Builder get() {
                    return new FragmentSubcomponentBuilderImpl62();
                }
            };
            fragmentBuilderProvider63 = new Provider<com.zentanix.android.di.module.FragmentModule63.FragmentSubcomponent.Builder>() {
                @Override
                public com.zentanix.android.di.module.FragmentModule63.FragmentSubcomponent.Builder get() {
                    return new FragmentSubcomponentBuilderImpl63();
                }
            };
            fragmentBuilderProvider64 = new Provider<com.zentanix.android.di.module.FragmentModule64.FragmentSubcomponent.Builder>() {
                @Override
                public com.zentanix.android.di.module.FragmentModule64.FragmentSubcomponent.Builder get() {
                    return new FragmentSubcomponentBuilderImpl64();
                }
            };
            // Each module from 43 to 68 gets its provider in this stretch, in ascending order.
            // This is the reverse of the field list, where 43 to 68 come before 24 to 33.
            fragmentBuilderProvider65 = new Provider<com.zentanix.android.di.module.FragmentModule65.FragmentSubcomponent.Builder>() {
                @Override
                public com.zentanix.android.di.module.FragmentModule65.FragmentSubcomponent.Builder get() {
                    return new FragmentSubcomponentBuilderImpl65();
                }
            };
            fragmentBuilderProvider66 = new Provider<com.zentanix.android.di.module.FragmentModule66.FragmentSubcomponent.Builder>() {
                @Override
                public com.zentanix.android.di.module.FragmentModule66.FragmentSubcomponent.Builder get() {
                    return new FragmentSubcomponentBuilderImpl66();
                }
            };
            fragmentBuilderProvider67 = new Provider<com.zentanix.android.di.module.FragmentModule67.FragmentSubcomponent.Builder>() {
                @Override
                public com.zentanix.android.di.module.FragmentModule67.FragmentSubcomponent.Builder get() {
                    return new FragmentSubcomponentBuilderImpl67();
                }
            };
            fragmentBuilderProvider68 = new Provider<com.zentanix.android.di.module.FragmentModule68.FragmentSubcomponent.Builder>() {
                @Override
                public com.zentanix.android.di.module.FragmentModule68.FragmentSubcomponent.Builder get() {
                    // This return ends the block of providers that mirrors the fields for modules
                    // 43 to 68. The next provider, module 69's, belongs to a field declared much
                    // further down.
                    return new FragmentSubcomponentBuilderImpl68();
                }
            };
            // Module 69's field sits after fragmentBuilderProvider42 in the declarations, and its
            // provider follows 68's here. Both placements work, since order carries no meaning.
            fragmentBuilderProvider69 = new Provider<com.zentanix.android.di.module.FragmentModule69.FragmentSubcomponent.Builder>() {
                @Override
                public com.zentanix.android.di.module.FragmentModule69.FragmentSubcomponent.Builder get() {
                    return new FragmentSubcomponentBuilderImpl69();
                }
            };
            // The two young-homework providers use the plain nested name Builder. Each returns a
            // distinct implementation class, so they cannot share one provider object.
            youngHomeworkAndClassManagementBuilderProvider = new Provider<com.zentanix.android.di.module.YoungHomeworkAndClassManagementFragmentModule.YoungHomeworkAndClassManagementFragmentSubcomponent.Builder>() {
                @Override
                public com.zentanix.android.di.module.YoungHomeworkAndClassManagementFragmentModule.YoungHomeworkAndClassManagementFragmentSubcomponent.Builder get() {
                    return new YoungHomeworkAndClassManagementFragmentSubcomponentBuilderImpl();
                }
            };
            // Like every provider in this method, this one returns a new builder on each get()
            // call. A caller holding the YoungHomeworkManagement builder has its own instance,
            // unaffected by other requests.
            youngHomeworkManagementBuilderProvider = new Provider<com.zentanix.android.di.module.YoungHomeworkManagementFragmentModule.YoungHomeworkManagementFragmentSubcomponent.Builder>() {
                @Override
                public com.zentanix.android.di.module.YoungHomeworkManagementFragmentModule.YoungHomeworkManagementFragmentSubcomponent.Builder get() {
                    return new YoungHomeworkManagementFragmentSubcomponentBuilderImpl();
                }
            };
            // Numbering resumes at 70, following the two young-homework providers, and runs to 76
            // before the college book and video providers.
            fragmentBuilderProvider70 = new Provider<com.zentanix.android.di.module.FragmentModule70.FragmentSubcomponent.Builder>() {
                @Override
                public com.zentanix.android.di.module.FragmentModule70.FragmentSubcomponent.Builder get() {
                    return new FragmentSubcomponentBuilderImpl70();
                }
            };
            fragmentBuilderProvider71 = new Provider<com.zentanix.android.di.module.FragmentModule71.FragmentSubcomponent.Builder>() {
                @Override
                public com.zentanix.android.di.module.FragmentModule71.FragmentSubcomponent.Builder get() {
                    return new FragmentSubcomponentBuilderImpl71();
                }
            };
            fragmentBuilderProvider72 = new Provider<com.zentanix.android.di.module.FragmentModule72.FragmentSubcomponent.Builder>() {
                @Override
                public com.zentanix.android.di.module.FragmentModule72.FragmentSubcomponent.Builder get() {
                    return new FragmentSubcomponentBuilderImpl72();
                }
            };
            fragmentBuilderProvider73 = new Provider<com.zentanix.android.di.module.FragmentModule73.FragmentSubcomponent.Builder>() {
                @Override
                public com.zentanix.android.di.module.FragmentModule73.FragmentSubcomponent.Builder get() {
                    return new FragmentSubcomponentBuilderImpl73();
                }
            };
            // FragmentSubcomponentBuilderImpl74 is created only when requested. Setting up this
            // subcomponent therefore does not depend on that class's constructor succeeding; a
            // failure there would surface at the get() call instead.
            fragmentBuilderProvider74 = new Provider<com.zentanix.android.di.module.FragmentModule74.FragmentSubcomponent.Builder>() {
                @Override
                public com.zentanix.android.di.module.FragmentModule74.FragmentSubcomponent.Builder get() {
                    return new FragmentSubcomponentBuilderImpl74();
                }
            };
            fragmentBuilderProvider75 = new Provider<com.zentanix.android.di.module.FragmentModule75.FragmentSubcomponent.Builder>() {
                @Override
                public com.zentanix.android.di.module.FragmentModule75.FragmentSubcomponent.Builder get() {
                    return new FragmentSubcomponentBuilderImpl75();
                }
            };
            fragmentBuilderProvider76 = new Provider<com.zentanix.android.di.module.FragmentModule76.FragmentSubcomponent.Builder>() {
                @Override
                public com.zentanix.android.di.module.FragmentModule76.FragmentSubcomponent.Builder get() {
                    return new FragmentSubcomponentBuilderImpl76();
                }
            };
            // The collegeBook module uses the plain nested name Builder. The collegeVideo module
            // below uses a longer nested name, so the two blocks are not interchangeable copies.
            collegeBookBuilderProvider = new Provider<com.zentanix.android.di.module.CollegeBookFragmentModule.CollegeBookFragmentSubcomponent.Builder>() {
                @Override
                public com.zentanix.android.di.module.CollegeBookFragmentModule.CollegeBookFragmentSubcomponent.Builder get() {
                    return new CollegeBookFragmentSubcomponentBuilderImpl();
                }
            };
            // This type argument ends in CollegeVideoFragmentSubcomponentBuilder, and the
            // overridden get() must return exactly that type or a subtype, or the override does
            // not compile.
            collegeVideoBuilderProvider = new Provider<com.zentanix.android.di.module.CollegeVideoFragmentModule.CollegeVideoFragmentSubcomponent.CollegeVideoFragmentSubcomponentBuilder>() {
                @Override
                public com.zentanix.android.di.module.CollegeVideoFragmentModule.CollegeVideoFragmentSubcomponent.CollegeVideoFragmentSubcomponentBuilder get() {
                    return new CollegeVideoFragmentSubcomponentBuilderImpl();
                }
            };
            // Numbering resumes at 77 and runs without gaps to 97, the final provider of the
            // method.
            fragmentBuilderProvider77 = new Provider<com.zentanix.android.di.module.FragmentModule77.FragmentSubcomponent.Builder>() {
                @Override
                public com.zentanix.android.di.module.FragmentModule77.FragmentSubcomponent.Builder get() {
                    return new FragmentSubcomponentBuilderImpl77();
                }
            };
            fragmentBuilderProvider78 = new Provider<com.zentanix.android.di.module.FragmentModule78.FragmentSubcomponent.Builder>() {
                @Override
                public com.zentanix.android.di.module.FragmentModule78.FragmentSubcomponent.Builder get() {
                    return new FragmentSubcomponentBuilderImpl78();
                }
            };
            fragmentBuilderProvider79 = new Provider<com.zentanix.android.di.module.FragmentModule79.FragmentSubcomponent.Builder>() {
                @Override
                public com.zentanix.android.di.module.FragmentModule79.FragmentSubcomponent.Builder get() {
                    return new FragmentSubcomponentBuilderImpl79();
                }
            };
            fragmentBuilderProvider80 = new Provider<com.zentanix.android.di.module.FragmentModule80.FragmentSubcomponent.Builder>() {
                @Override
                public com.zentanix.android.di.module.FragmentModule80.FragmentSubcomponent.Builder get() {
                    // Module 80's provider, like the others, captures nothing but the enclosing
                    // instance. Its get() result depends only on the
                    // FragmentSubcomponentBuilderImpl80 constructor.
                    return new FragmentSubcomponentBuilderImpl80();
                }
            };
            fragmentBuilderProvider81 = new Provider<com.zentanix.android.di.module.FragmentModule81.FragmentSubcomponent.Builder>() {
                @Override
                public com.zentanix.android.di.module.FragmentModule81.FragmentSubcomponent.Builder get() {
                    return new FragmentSubcomponentBuilderImpl81();
                }
            };
            fragmentBuilderProvider82 = new Provider<com.zentanix.android.di.module.FragmentModule82.FragmentSubcomponent.Builder>() {
                @Override
                public com.zentanix.android.di.module.FragmentModule82.FragmentSubcomponent.Builder get() {
                    return new FragmentSubcomponentBuilderImpl82();
                }
            };
            fragmentBuilderProvider83 = new Provider<com.zentanix.android.di.module.FragmentModule83.FragmentSubcomponent.Builder>() {
                @Override
                public com.zentanix.android.di.module.FragmentModule83.FragmentSubcomponent.Builder get() {
                    return new FragmentSubcomponentBuilderImpl83();
                }
            };
            fragmentBuilderProvider84 = new Provider<com.zentanix.android.di.module.FragmentModule84.FragmentSubcomponent.Builder>() {
                @Override
                public com.zentanix.android.di.module.FragmentModule84.FragmentSubcomponent.Builder get() {
                    return new FragmentSubcomponentBuilderImpl84();
                }
            };
            // A caller that needs two independent builders for module 85 can call get() twice and
            // will receive two separate objects.
            fragmentBuilderProvider85 = new Provider<com.zentanix.android.di.module.FragmentModule85.FragmentSubcomponent.Builder>() {
                @Override
                public com.zentanix.android.di.module.FragmentModule85.FragmentSubcomponent.Builder get() {
                    return new FragmentSubcomponentBuilderImpl85();
                }
            };
            fragmentBuilderProvider86 = new Provider<com.zentanix.android.di.module.FragmentModule86.FragmentSubcomponent.Builder>() {
                @Override
                public com.zentanix.android.di.module.FragmentModule86.FragmentSubcomponent.Builder get() {
                    return new FragmentSubcomponentBuilderImpl86();
                }
            };
            fragmentBuilderProvider87 = new Provider<com.zentanix.android.di.module.FragmentModule87.FragmentSubcomponent.Builder>() {
                @Override
                public com.zentanix.android.di.module.FragmentModule87.FragmentSubcomponent.Builder get() {
                    return new FragmentSubcomponentBuilderImpl87();
                }
            };
            fragmentBuilderProvider88 = new Provider<com.zentanix.android.di.module.FragmentModule88.FragmentSubcomponent.Builder>() {
                @Override
                public com.zentanix.android.di.module.FragmentModule88.FragmentSubcomponent.Builder get() {
                    return new FragmentSubcomponentBuilderImpl88();
                }
            };
            fragmentBuilderProvider89 = new Provider<com.zentanix.android.di.module.FragmentModule89.FragmentSubcomponent.Builder>() {
                @Override
                public com.zentanix.android.di.module.FragmentModule89.FragmentSubcomponent.Builder get() {
                    // The numbers still align here: FragmentModule89 pairs with
                    // FragmentSubcomponentBuilderImpl89. Breaking that pairing is the easiest
                    // copy-and-paste slip in this method.
                    return new FragmentSubcomponentBuilderImpl89();
                }
            };
            fragmentBuilderProvider90 = new Provider<com.zentanix.android.di.module.FragmentModule90.FragmentSubcomponent.Builder>() {
                @Override
                public com.zentanix.android.di.module.FragmentModule90.FragmentSubcomponent.Builder get() {
                    return new FragmentSubcomponentBuilderImpl90();
                }
            };
            fragmentBuilderProvider91 = new Provider<com.zentanix.android.di.module.FragmentModule91.FragmentSubcomponent.Builder>() {
                @Override
                public com.zentanix.android.di.module.FragmentModule91.FragmentSubcomponent.Builder get() {
                    return new FragmentSubcomponentBuilderImpl91();
                }
            };
            fragmentBuilderProvider92 = new Provider<com.zentanix.android.di.module.FragmentModule92.FragmentSubcomponent.Builder>() {
                @Override
                public com.zentanix.android.di.module.FragmentModule92.FragmentSubcomponent.Builder get() {
                    return new FragmentSubcomponentBuilderImpl92();
                }
            };
            fragmentBuilderProvider93 = new Provider<com.zentanix.android.di.module.FragmentModule93.FragmentSubcomponent.Builder>() {
                @Override
                public com.zentanix.android.di.module.FragmentModule93.FragmentSubcomponent.Builder get() {
                    return new FragmentSubcomponentBuilderImpl93();
                }
            };
            // Only the Provider object is created at this point. FragmentSubcomponentBuilderImpl94
            // is instantiated later, once per get() call.
            fragmentBuilderProvider94 = new Provider<com.zentanix.android.di.module.FragmentModule94.FragmentSubcomponent.Builder>() {
                @Override
                public com.zentanix.android.di.module.FragmentModule94.FragmentSubcomponent.Builder get() {
                    return new FragmentSubcomponentBuilderImpl94();
                }
            };
            fragmentBuilderProvider95 = new Provider<com.zentanix.android.di.module.FragmentModule95.FragmentSubcomponent.Builder>() {
                @Override
                public com.zentanix.android.di.module.FragmentModule95.FragmentSubcomponent.Builder get() {
                    return new FragmentSubcomponentBuilderImpl95();
                }
            };
            fragmentBuilderProvider96 = new Provider<com.zentanix.android.di.module.FragmentModule96.FragmentSubcomponent.Builder>() {
                @Override
                public com.zentanix.android.di.module.FragmentModule96.FragmentSubcomponent.Builder get() {
                    return new FragmentSubcomponentBuilderImpl96();
                }
            };
            // This is the last assignment in the method, for the highest-numbered field. A
            // provider appended after it runs last, which makes no difference because the
            // assignments are independent.
            fragmentBuilderProvider97 = new Provider<com.zentanix.android.di.module.FragmentModule97.FragmentSubcomponent.Builder>() {
                @Override
                public com.zentanix.android.di.module.FragmentModule97.FragmentSubcomponent.Builder get() {
                    // This returns a new FragmentSubcomponentBuilderImpl97 on every call. After
                    // this method returns, all 92 providers it covers are in place for the
                    // constructor to hand back.
                    return new FragmentSubcomponentBuilderImpl97();
                }
            };
        }

        /**
         * The constructor is private, but Java lets the enclosing AppComponentImpl call it. It
         * takes the MainActivitySubcomponentBuilder and runs provider setup before returning, so
         * no reference to a new instance exists before the providers are set.
         */
        private FragmentSubcomponents(AppComponentImpl.MainActivitySubcomponentBuilder builder) {
            // Provider setup must stay the first step here. Anything placed before it in the
            // constructor that read a provider field would see null and fail on get().
            initializeFragmentBuilderProviders(builder);
        }

        /**
         * This is the single MainActivitySubcomponent method implemented here. It fills the given
         * activity's dependencies by delegation and returns nothing.
         */
        @Override
        public void inject(MainActivity instance) {
            // The same MainActivity instance is passed straight on without any check. By Java's
            // lookup rules, the unqualified name resolves first in this inner class and then in
            // AppComponentImpl.
            injectMainActivity(instance);
        }
    }
}
