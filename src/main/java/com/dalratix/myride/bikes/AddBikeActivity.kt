/*
 * Screen for adding a bike, working on a fresh, empty NewVehicleNetworkModel. It fills its labels
 * from string keys and tints them by the edited vehicle's bike type. The add button shows a saving
 * state and runs createVehicle on an IO coroutine. bikeSuccessfullyCreated then opens MainActivity
 * and closes this screen. A photo returned from the picker or camera is stored as
 * mCurrentPhotoPath and shown.
 */
package com.dalratix.myride.bikes

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.databinding.DataBindingUtil
import com.dalratix.myride.R
import com.dalratix.myride.data.models.NewVehicleNetworkModel
import com.dalratix.myride.databinding.ActivityAddBikeBinding
import com.dalratix.myride.helper.MediaUtils
import com.dalratix.myride.main.MainActivity
import com.dalratix.myride.string_resources.StringKey
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class AddBikeActivity : AbstractAddBikeActivity() {

    lateinit var binding: ActivityAddBikeBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        // setContentViews reads binding, so binding must be assigned before anything can call it.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_add_bike)
        super.onCreate(savedInstanceState)
        binding.activityAddBikeNowTV.text = showString(StringKey.APP_NOW)
        binding.activityAddBikeWhatTV.text = showString(StringKey.APP_WHAT)
        binding.activityAddBikeDoYouRideTV.text = showString(StringKey.APP_DO_YOU_RIDE)
        binding.activityAddBikeBestExperienceTV.text = showString(StringKey.APP_BEST_EXPERIENCE_MESSAGE)
        binding.activityAddBikeAddButton.text = showString(StringKey.APP_ADD_BIKE)
        binding.activityAddBikeAddButton.setOnClickListener { addBike() }
        mAddPictureLabelTextView.visibility = View.VISIBLE
        // The empty model is assigned only after super.onCreate, so until then setThemedItems sees
        // a null vehicle.
        mEditedVehicle = NewVehicleNetworkModel()
    }

    override fun setContentViews() {
        mContent = binding.activityAddContent
        mCoordinator = binding.activityAddCoordinator
    }

    override fun setThemedItems() {
        // A null vehicle or bike type is passed on as a null bike type.
        val bikeType = mEditedVehicle?.bikeType
        binding.activityAddBikeWhatTV.setBikeType(bikeType)
        binding.activityAddBikeDoYouRideTV.setBikeType(bikeType)
        binding.activityAddBikeAddButton.setBikeType(bikeType)
    }

    private fun addBike() {
        showSavingBike()
        // Saving runs off the main thread, so createVehicle must not touch views directly.
        CoroutineScope(Dispatchers.IO).launch {
            createVehicle()
        }
    }

    override fun bikeSuccessfullyCreated() {
        startActivity(Intent(this, MainActivity::class.java))
        finish()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Cancelled or failed results are ignored, leaving the current photo unchanged.
        if (resultCode == Activity.RESULT_OK) {
            // 2001: image picked from the gallery or taken with the camera
            if (requestCode == 2001) {
                // A returned content URI means a gallery pick: MediaUtils copies the image, using
                // mImageFile, and returns the path, reporting errors in a snackbar on
                // mCoordinator. With no URI, the camera wrote straight into mImageFile.
                if (data != null && data.data != null) {
                    mCurrentPhotoPath = MediaUtils.saveGalleryImage(this, this, data.data, mImageFile) { errorMessage ->
                        showError(errorMessage, mCoordinator, null)
                    }
                } else if (mImageFile != null) {
                    mCurrentPhotoPath = mImageFile?.absolutePath
                }
                // Runs for every result with code 2001, even when neither branch set a new path.
                showImage()
            }
        }
    }

    override fun getScreenName(): String? {
        return "AddBike"
    }

    override fun presetStrings() {}

}
