/*
 * Runs a screen where the user picks a province, city and district from three chained spinners,
 * types a school name and sends the result as a feedback form. onViewCreated starts loadProvinces.
 * A successful province load fills the province spinner, and each province choice fills the city
 * spinner from the cached cityList. Each city choice calls loadDistrictSchools, which fills the
 * district spinner. Each district choice rebinds the submit button, which builds a multipart form
 * and passes it to submitFeedback. Every load goes through a NetworkBoundResource whose LiveData
 * is observed with this fragment as lifecycle owner.
 */
package com.zentanix.android.ui.user

import android.arch.lifecycle.Observer
import android.os.Bundle
import android.support.v7.widget.AppCompatButton
import android.support.v7.widget.AppCompatEditText
import android.support.v7.widget.AppCompatSpinner
import android.support.v7.widget.Toolbar
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import com.zentanix.android.R
import com.zentanix.android.data.api.ApiHelper
import com.zentanix.android.data.api.common.ApiResponse
import com.zentanix.android.data.api.model.CityEntry
import com.zentanix.android.data.api.model.DistrictSchool
import com.zentanix.android.data.common.AppExecutors
import com.zentanix.android.repository.NetworkBoundResource
import com.zentanix.android.ui.common.BaseFragment
import com.zentanix.android.vo.Resource
import com.zentanix.android.vo.Status
import okhttp3.MultipartBody
import org.jetbrains.anko.appcompat.v7.navigationIconResource
import org.jetbrains.anko.sdk27.coroutines.onItemSelectedListener
import retrofit2.Call
import javax.inject.Inject

class AddSchoolFragment : BaseFragment() {

    @Inject
    lateinit var apiHelper: ApiHelper

    @Inject
    lateinit var appExecutors: AppExecutors

    /**
     * Holds the fetched province/city rows for the fragment's lifetime. It serves as the local
     * store for loadProvinces and as the source both spinners filter from, so a reload after a
     * successful fetch reuses it.
     */
    private val cityList = arrayListOf<CityEntry>()

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup, savedInstanceState: Bundle?): View {

        return inflater.inflate(R.layout.layout_choose_school, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<Toolbar>(R.id.toolbar_base).run {
            visibility = View.VISIBLE
            title = "添加学校"
            navigationIconResource = R.drawable.ic_action_back

            setNavigationOnClickListener {
                activity?.onBackPressed()
            }

        }


        loadProvinces()

        // Tapping the error layout retries the province request. Because cityList is still empty
        // after a failure, shouldFetch allows the network call again.
        val errorLayout = view.findViewById<View>(R.id.layout_error)
        errorLayout.setOnClickListener {
            loadProvinces()
        }

    }


    private fun loadProvinces() {
        object : NetworkBoundResource<List<CityEntry>, List<CityEntry>>(appExecutors) {
            /**
             * Replaces the cached rows rather than appending, so a repeated fetch never duplicates
             * provinces or cities.
             */
            override fun saveCallResult(item: List<CityEntry>) {
                cityList.clear()
                cityList.addAll(item)
            }

            override fun loadFromDb(): List<CityEntry> {
                return cityList
            }

            /**
             * Fetches only while cityList is empty. Once one load has succeeded, later calls read
             * the cached rows instead of calling the API.
             */
            override fun shouldFetch(data: List<CityEntry>?): Boolean {
                return cityList == null || cityList.isEmpty()
            }

            override fun createCall(): Call<ApiResponse<List<CityEntry>>> = apiHelper.getProvinceList()

        }.asLiveData().observe(this, object : Observer<Resource<List<CityEntry>>> {
            override fun onChanged(resource: Resource<List<CityEntry>>?) {
                when (resource?.status) {
                    Status.SUCCESS -> {
                        showContent()
                        // groupBy keeps first-seen key order, so rows with provinces A, A, B give
                        // provinceNames [A, B]. That list order matches the spinner positions used
                        // below.
                        val provinces = cityList.groupBy {
                            it.provincename
                        }

                        val provinceNames = provinces.keys.toList()

                        val adapter = ArrayAdapter(context!!, R.layout.support_simple_spinner_dropdown_item, provinceNames)
                        requireView().findViewById<AppCompatSpinner>(R.id.provinceSpinner).apply {
                            setAdapter(adapter)
                            onItemSelectedListener {
                                onItemSelected { _, _, i, _ ->
                                    val selectedCities = cityList.filter { it.provincename == provinceNames[i] }
                                    val citiesMap = selectedCities.groupBy {
                                        it.cityname
                                    }

                                    val cityNames = citiesMap.keys.toList()

                                    val adapter = ArrayAdapter(this@AddSchoolFragment.context!!, R.layout.support_simple_spinner_dropdown_item, cityNames)

                                    requireView().findViewById<AppCompatSpinner>(R.id.citySpinner).apply {
                                        setAdapter(adapter)
                                        onItemSelectedListener {
                                            onItemSelected { _, _, cityIndex, _ ->

                                                val selectedCity = citiesMap[cityNames[cityIndex]]?.firstOrNull()
                                                selectedCity?.apply {
                                                    loadDistrictSchools(provinceNames[i], cityNames[cityIndex], selectedCity.cityid)
                                                }

                                            }
                                        }
                                    }
                                }
                            }
                        }


                    }
                    Status.ERROR -> {
                        showError(resource.message)
                    }
                    Status.LOADING -> {
                        showLoading()
                    }
                    else -> {}
                }
            }
        })
    }

    /**
     * districtSchoolList is new on every call, so each city choice gets its own list and
     * NetworkBoundResource instance, with nothing shared with earlier selections.
     */
    private fun loadDistrictSchools(provinceName: String, cityName: String, cityId: Int) {
        var districtSchoolList = arrayListOf<DistrictSchool>()
        // Clears the old submit handler before loading, so a district picked under a previous city
        // can't be submitted while the new city's districts are loading or after their load fails.
        requireView().findViewById<AppCompatButton>(R.id.submitButton).setOnClickListener(null)
        object : NetworkBoundResource<List<DistrictSchool>, List<DistrictSchool>>(appExecutors) {
            override fun saveCallResult(item: List<DistrictSchool>) {
                districtSchoolList.clear()
                districtSchoolList.addAll(item)
            }

            override fun loadFromDb(): List<DistrictSchool> {
                return districtSchoolList
            }

            // Always fetches, because the list starts empty on every call and there is no cache to
            // reuse.
            override fun shouldFetch(data: List<DistrictSchool>?): Boolean {
                return true
            }

            override fun createCall(): Call<ApiResponse<List<DistrictSchool>>> {
                return apiHelper.getCitySchoolList(cityId.toString())
            }

        }.asLiveData().observe(this, object : Observer<Resource<List<DistrictSchool>>> {
            override fun onChanged(resource: Resource<List<DistrictSchool>>?) {
                when (resource?.status) {
                    Status.SUCCESS -> {
                        hideLoading()
                        val districtsMap = districtSchoolList.groupBy {
                            it.districtname
                        }
                        // Blank or null district names are dropped, so the spinner shows only
                        // named districts. Spinner position index therefore indexes this filtered
                        // list, not districtsMap.
                        val districts = districtsMap.keys.filter { !it.isNullOrBlank() }.toList()
                        val adapter = ArrayAdapter(context!!, R.layout.support_simple_spinner_dropdown_item, districts)

                        requireView().findViewById<AppCompatSpinner>(R.id.districtSpinner).apply {
                            setAdapter(adapter)
                            onItemSelectedListener {
                                onItemSelected { _, _, index, _ ->
                                    requireView().findViewById<AppCompatButton>(R.id.submitButton).setOnClickListener {
                                        val multipartBuilder = MultipartBody.Builder()
                                        val schoolEditText = requireView().findViewById<AppCompatEditText>(R.id.schoolEditText)

                                        // An empty school name only shows a message, and no
                                        // request is sent.
                                        if (TextUtils.isEmpty(schoolEditText.text.toString())) {
                                            showMessage("学校名称不能为空！")
                                        } else {
                                            // Produces four labelled fields joined by spaces, each
                                            // label coming from a string resource followed by its
                                            // value. The text ends with a trailing space.
                                            val content = "${getString(R.string.province_format)}$provinceName ${getString(R.string.city_format)}$cityName ${getString(R.string.district_format)}${districts[index]} ${getString(R.string.school_format)}${schoolEditText.text} "
                                            multipartBuilder.addFormDataPart("feedBackText", content)
                                            // The type is sent as the fixed form value "3" next to
                                            // the text part.
                                            multipartBuilder.addFormDataPart("feedBackType", "3")
                                            submitFeedback(multipartBuilder)
                                        }
                                    }
                                }
                            }
                        }

                    }
                    Status.ERROR -> {
                        hideLoading()
                        resource.message?.let {
                            showMessage(it)
                        }

                    }
                    Status.LOADING -> {
                        showState(R.string.loading)
                    }
                    else -> {}
                }
            }
        })
    }

    /**
     * Sends the form parts built by the caller. The resource keeps no data, so loadFromDb returns
     * null and shouldFetch always returns true.
     */
    private fun submitFeedback(builder: MultipartBody.Builder) {
        object : NetworkBoundResource<Any?, String>(appExecutors) {
            override fun createCall(): Call<ApiResponse<String>> = apiHelper.submitUserFeedBack(builder.build().parts())

            /**
             * The response body is ignored. Only the status and message reach the observer.
             */
            override fun saveCallResult(item: String) {

            }

            override fun loadFromDb(): Any? {
                return null
            }

            override fun shouldFetch(data: Any?): Boolean {
                return true
            }

        }.asLiveData().observe(this, object : Observer<Resource<Any?>> {
            override fun onChanged(feedBackResource: Resource<Any?>?) {
                when (feedBackResource?.status) {
                    Status.SUCCESS -> {
                        hideLoading()
                        feedBackResource.message?.let {
                            showMessage(it)
                        }
                        // After a successful submit, the server message, if any, is shown and the
                        // screen closes through the activity's back handling.
                        activity?.onBackPressed()
                    }
                    Status.ERROR -> {
                        hideLoading()
                        feedBackResource.message?.let {
                            showMessage(it)
                        }
                    }
                    Status.LOADING -> {
                        // LOADING shows the submitting text through showState. SUCCESS and ERROR
                        // both call hideLoading before showing any message.
                        showState(R.string.submiting)
                    }
                    else -> {}
                }
            }
        })

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


}
