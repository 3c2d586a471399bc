/*
 * Base screen for adding a bike: it loads the bike model catalogue from VehicleRepository, lets
 * the user pick a brand and then a model through single-choice dialogs that write into
 * mEditedVehicle, optionally attaches a photo, and submits the vehicle through the repository.
 * Subclasses supply the layout, the themed views, the vehicle being edited and the reaction to
 * success. mBikeModels gates both dialogs, and mCurrentPhotoPath decides both whether an image is
 * shown and which createVehicle overload is used. The photo path and the chosen image file survive
 * recreation through the saved-instance bundle.
 */
package com.dalratix.myride.bikes

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.dalratix.myride.R
import com.dalratix.myride.base.UserAwareBaseActivity
import com.dalratix.myride.data.ResultModel
import com.dalratix.myride.data.models.BikeModelNetworkModel
import com.dalratix.myride.data.models.NewVehicleNetworkModel
import com.dalratix.myride.data.models.VehicleNetworkModel
import com.dalratix.myride.data.models.isValid
import com.dalratix.myride.data.repository.VehicleRepository
import com.dalratix.myride.helper.MediaUtils
import com.dalratix.myride.model.EditImage
import com.dalratix.myride.shared.BuildType
import com.dalratix.myride.string_resources.StringKey
import com.dalratix.myride.views.MyRideSingleChoiceDialog
import com.dalratix.myride.views.themed.ThemedProgressBar
import com.dalratix.myride.views.themed.ThemedTextInputLayout
import java.io.File
import java.util.UUID
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Subclasses must assign mContent and mCoordinator in setContentViews, because the model-fetch
 * result writes to them.
 */
abstract class AbstractAddBikeActivity : UserAwareBaseActivity() {

    @Inject
    lateinit var mVehicleRepository: VehicleRepository

    lateinit var mCoordinator: CoordinatorLayout
    lateinit var mImagePB: ThemedProgressBar
    lateinit var mAddPictureLabelTextView: TextView
    lateinit var mPictureImageView: ImageView
    lateinit var mBrandInputLayout: ThemedTextInputLayout
    lateinit var mBrandEditText: EditText
    lateinit var mModelInputLayout: ThemedTextInputLayout
    lateinit var mModelEditText: EditText
    lateinit var mContent: View
    /**
     * The file returned by the media chooser; it is serialized into the bundle so a recreated
     * activity keeps it.
     */
    var mImageFile: File? = null
    /**
     * Stays empty until the fetch succeeds; both picker dialogs return early while it is empty.
     */
    var mBikeModels: List<BikeModelNetworkModel> = emptyList()
    /**
     * Flipped together with invalidateOptionsMenu so the options menu is rebuilt against the new
     * value.
     */
    var mSavingBike: Boolean = false
    var mCurrentPhotoPath: String? = null
    /**
     * Must be set by the subclass: both dialogs return early and createVehicle only stops the
     * saving state while it is null.
     */
    var mEditedVehicle: NewVehicleNetworkModel? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Injection has to happen before fetchBikeModels, which reads mVehicleRepository.
        myRideApp.applicationComponent
            .newBikesSubComponent(BikesModule())
            .inject(this)


        // The fetch runs before setContentViews. The coroutine is dispatched to the main thread
        // rather than run inline, so its body runs after onCreate returns, by which time the
        // subclass views exist.
        fetchBikeModels()
        setContentViews()

        mImagePB = findViewById(R.id.layout_add_photo_imagePB)
        mAddPictureLabelTextView = findViewById(R.id.layout_add_photo_addPhotoTV)
        mPictureImageView = findViewById(R.id.layout_add_photo_pictureIV)
        mBrandEditText = findViewById(R.id.layout_brand_and_model_brandET)
        mBrandInputLayout = findViewById(R.id.layout_brand_and_model_brandInputLayout)
        mModelEditText = findViewById(R.id.layout_brand_and_model_modelET)
        mModelInputLayout = findViewById(R.id.layout_brand_and_model_modelInputLayout)

        // load language Strings
        mAddPictureLabelTextView.text = showString(StringKey.APP_ADD_A_PHOTO)
        mBrandInputLayout.setHint(showString(StringKey.APP_BRAND))
        mModelInputLayout.setHint(showString(StringKey.APP_MODEL))

        mBrandEditText.setOnClickListener { this.brandSpinnerClick() }
        mModelEditText.setOnClickListener { this.modelSpinnerClick() }
        mPictureImageView.setOnClickListener { this.addPicture() }
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)

        // onRestoreInstanceState runs before this, so the path has usually been read already; here
        // it is read again and the image shown once more.
        if (savedInstanceState != null && savedInstanceState.containsKey(IMAGE_PATH_BUNDLE)) {
            Timber.d("Restoring current image")
            mCurrentPhotoPath = savedInstanceState.getString(IMAGE_PATH_BUNDLE)
            showImage()
        }
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        if (savedInstanceState.containsKey(IMAGE_FILE_EXTRA)) {
            Timber.d("Restoring image file")
            // getSerializable returns Serializable?, hence the cast back to File.
            mImageFile = savedInstanceState.getSerializable(IMAGE_FILE_EXTRA) as File?
        }

        if (savedInstanceState.containsKey(IMAGE_PATH_BUNDLE)) {
            Timber.d("Restoring current image")
            mCurrentPhotoPath = savedInstanceState.getString(IMAGE_PATH_BUNDLE)
            showImage()
        }

        super.onRestoreInstanceState(savedInstanceState)
    }

    override fun onSaveInstanceState(outState: Bundle) {

        // Stored even when null, so containsKey is true on restore; getString then yields null and
        // showImage skips because TextUtils.isEmpty(null) is true.
        outState.putString(IMAGE_PATH_BUNDLE, mCurrentPhotoPath)
        mImageFile?.let {
            Timber.d("Saving image file")
            outState.putSerializable(IMAGE_FILE_EXTRA, it)
        }
        super.onSaveInstanceState(outState)
    }

    protected abstract fun setContentViews()

    protected abstract fun bikeSuccessfullyCreated()

    protected abstract fun setThemedItems()

    private fun fetchBikeModels() {
        showLoading()
        lifecycleScope.launch(Dispatchers.Main) {
            // A failed fetch leaves the content hidden and offers a retry action that runs this
            // method again; on success a null data payload would throw at the !!.
            when (val result = mVehicleRepository.fetchBikeModels()) {
                is ResultModel.Success -> {
                    Timber.d("Models updated.")
                    hideLoading()
                    mBikeModels = result.data!!
                    mContent.visibility = View.VISIBLE
                    // Rebuilds the options menu now that models are loaded.
                    invalidateOptionsMenu()
                }
                is ResultModel.Error -> {
                    hideLoading()
                    showError(result.message, mCoordinator, View.OnClickListener { fetchBikeModels() })
                }
            }
        }
    }

    private fun brandSpinnerClick() {
        val vehicle = mEditedVehicle ?: return
        if (mBikeModels.isEmpty()) {
            return
        }

        // A blank or null brand falls back to YAMAHA, so the dialog preselects that brand by
        // default.
        val selectedBrand = vehicle.brand.takeIf { !it.isNullOrEmpty() } ?: YAMAHA
        val selectedItem = BikeModelHelper.getBrandId(mBikeModels, selectedBrand!!)
        val brands = BikeModelHelper.getBrands(mBikeModels)
        val singleChoiceItems = brands.first.toTypedArray()
        val singleChoiceItemsIds = brands.second.toTypedArray()

        MyRideSingleChoiceDialog(
                this,
                showString(StringKey.APP_SELECT_BRAND),
                showString(StringKey.APP_CANCEL),
                singleChoiceItems,
                selectedItem,
                { di, which ->
                    mBrandInputLayout.isErrorEnabled = false // ensures error message is cleaned
                    // The model is cleared only when the chosen brand id differs from the current
                    // one. Picking the already-selected brand keeps the model, while switching
                    // brands sets model to an empty string, which also keeps the later
                    // vehicle.model!! in modelSpinnerClick from throwing.
                    if (vehicle.brandId == null || vehicle.brandId != singleChoiceItemsIds[which]) {
                        vehicle.brand = singleChoiceItems[which]
                        vehicle.brandId = singleChoiceItemsIds[which]
                        mBrandEditText.setText(vehicle.brand)
                        vehicle.model = ""
                        mModelEditText.setText(vehicle.model)
                    }
                    di.dismiss()
                }
        )
                .apply{
                    // Themes the dialog with the vehicle's current bike type before showing it.
                    setBikeType(vehicle.bikeType)
                    show()
                }

    }

    private fun modelSpinnerClick() {
        val vehicle = mEditedVehicle ?: return
        if (mBikeModels.isEmpty()) {
            return
        }
        // The model dialog opens only after a brand with a non-empty id has been chosen; otherwise
        // the click does nothing.
        vehicle.brandId?.takeIf { it.isNotEmpty() }?.let { brandId ->
            val selectedItem = BikeModelHelper.getModelId(mBikeModels, brandId, vehicle.model!!)
            val models = BikeModelHelper.getModels(mBikeModels, brandId)
            val singleChoiceItems = models.first.toTypedArray()
            val singleChoiceItemsIds = models.second.toTypedArray()

            MyRideSingleChoiceDialog(
                    this,
                    showString(StringKey.APP_SELECT_MODEL),
                    showString(StringKey.APP_CANCEL),
                    singleChoiceItems,
                    selectedItem,
                    { di, which ->
                        mModelInputLayout.isErrorEnabled = false // ensures error message is cleaned
                        vehicle.model = singleChoiceItems[which]
                        vehicle.modelId = singleChoiceItemsIds[which]
                        mModelEditText.setText(vehicle.model)
                        // The bike type is looked up by brand and model name, stored on the
                        // vehicle, and pushed into both input layouts and the subclass's themed
                        // items so the whole screen follows the new type.
                        val bikeType = BikeModelHelper.getBikeType(mBikeModels, vehicle.brand!!, vehicle.model!!)
                        vehicle.bikeType = bikeType.name
                        mBrandInputLayout.setBikeType(bikeType.name)
                        mModelInputLayout.setBikeType(bikeType.name)
                        setThemedItems()
                        di.dismiss()
                    }
            )
                    .apply{
                        setBikeType(vehicle.bikeType)
                        show()
                    }
        }
    }

    private fun addPicture() {
        // When this returns false, the chooser is opened later from onRequestPermissionsResult
        // instead.
        if (hasCameraAndStoragePermissions(true)) {
            try {
                mImageFile = MediaUtils.showChooserIntent(this, MediaUtils.getUniqueImageID(0L).toString())

            } catch (ex: Exception) {
                Timber.e(ex)
            }

        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only results for these two request codes reopen the chooser, and only when every
        // permission was granted.
        if (requestCode == 45 || requestCode == 46) {
            if (isAllPermissionsGranted(grantResults)) {

                try {
                    mImageFile = MediaUtils.showChooserIntent(this, MediaUtils.getUniqueImageID(0L).toString())

                } catch (ex: Exception) {
                    Timber.e(ex)
                }

            }
        }
    }

    /**
     * Hides the "add a photo" label as soon as the load starts, before Glide finishes. Returning
     * false from both callbacks lets Glide carry on with its default handling. On failure the
     * label is shown again and an unsupported-source error appears.
     */
    fun showImage() {
        if (!TextUtils.isEmpty(mCurrentPhotoPath)) {
            Timber.d("Showing image")
            Glide.with(this).load(mCurrentPhotoPath)
                .listener(object : RequestListener<Drawable> {
                    override fun onResourceReady(
                        resource: Drawable?,
                        model: Any,
                        target: Target<Drawable>,
                        dataSource: DataSource,
                        isFirstResource: Boolean
                    ): Boolean {
                        return false
                    }

                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any,
                        target: Target<Drawable>,
                        isFirstResource: Boolean
                    ): Boolean {
                        mAddPictureLabelTextView.visibility = View.VISIBLE
                        showError(showString(StringKey.APP_IMAGES_SOURCE_NOT_SUPPORTED), mCoordinator, null)
                        return false
                    }
                })
                .into(mPictureImageView)
            mAddPictureLabelTextView.visibility = View.GONE
        }
    }

    /**
     * With no photo path, the plain overload is used. Otherwise image metadata is built and sent
     * with the path. A null or invalid vehicle only ends the saving state. A successful result
     * leaves mSavingBike unchanged and defers to bikeSuccessfullyCreated.
     */
    protected fun createVehicle() {
        lifecycleScope.launch {
            val toCreate = mEditedVehicle
            if (toCreate != null && toCreate.isValid()) {
                val result = if (TextUtils.isEmpty(mCurrentPhotoPath)) {
                    mVehicleRepository.createVehicle(this@AbstractAddBikeActivity, toCreate)
                } else {
                    val img = createImageData(toCreate)
                    mVehicleRepository.createVehicle(this@AbstractAddBikeActivity, toCreate, img, mCurrentPhotoPath)
                }
                handleResponse(result)
            } else {
                hideSavingBike()
            }

        }
    }

    /**
     * An error ends the saving state and shows the message. Success calls the subclass hook and
     * then shows a long toast.
     */
    protected fun handleResponse(result: ResultModel<VehicleNetworkModel>) {
        when (result) {
            is ResultModel.Error -> {
                hideSavingBike()
                showError(result.message, mCoordinator, null)
            }
            is ResultModel.Success -> {
                bikeSuccessfullyCreated()
                Toast.makeText(this, R.string.BIKE_ADDED, Toast.LENGTH_LONG).show()
            }
        }
    }

    /**
     * Sets the flag, rebuilds the menu and shows loading; hideSavingBike reverses all three in the
     * same order.
     */
    protected fun showSavingBike() {
        mSavingBike = true
        invalidateOptionsMenu()
        showLoading()
    }

    protected fun hideSavingBike() {
        mSavingBike = false
        invalidateOptionsMenu()
        hideLoading()
    }

    /**
     * Builds the image metadata from the bike being created. The identification id is a random
     * UUID, a dash, then a unique image id. For brand "Yamaha" and model "MT-07", the name is
     * "Yamaha MT-07" and the description is "Picture of my MT-07". A null brand or model appears
     * as the text "null".
     */
    protected fun createImageData(editedBike: NewVehicleNetworkModel): EditImage {
        return EditImage().apply {
            setIdentificationId(UUID.randomUUID().toString() + "-" + MediaUtils.getUniqueImageID(0L))
            setName("${editedBike.brand} ${editedBike.model}")
            setDescription("Picture of my ${editedBike.model}")
            setFileExtension("jpg")
            setImageType(BuildType.getImageTypeVehicle())
            setBikeId(editedBike.id)
        }
    }

    /**
     * YAMAHA is the fallback brand for the brand dialog; the other two are bundle keys for the
     * image file and the photo path.
     */
    companion object {
        protected const val YAMAHA = "Yamaha"
        private const val IMAGE_FILE_EXTRA = "IMAGE_FILE_EXTRA"
        private const val IMAGE_PATH_BUNDLE = "IMAGE_PATH_BUNDLE"
    }
}
