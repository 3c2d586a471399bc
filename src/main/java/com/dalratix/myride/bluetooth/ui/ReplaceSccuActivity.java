/*
 * Runs a two-scan camera flow that replaces a stored CCU id with a new one. Once camera permission
 * is held, a back-camera preview and a QR analyzer are bound to the activity lifecycle, and each
 * decoded string reaches onQrScanSuccess, which routes it by state. With no current id recorded,
 * the scanned id must already exist on the service; after that, a second scanned id must not exist
 * yet. Each check calls the service on an IO thread, handles the result on the main thread and
 * answers with a dialog, while mProcessing blocks new scans until a dialog button clears it. A
 * final confirmation sends the replace request, and on success the new id and passkey are saved
 * locally.
 */
package com.dalratix.myride.bluetooth.ui;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.camera.core.Camera;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.Preview;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.camera.view.PreviewView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.material.appbar.AppBarLayout;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.mlkit.vision.barcode.BarcodeScannerOptions;
import com.dalratix.myride.R;
import com.dalratix.myride.api.MyRideService;
import com.dalratix.myride.base.BaseActivity;
import com.dalratix.myride.bluetooth.pairing.QrCodeAnalyzer;
import com.dalratix.myride.bluetooth.pairing.QrCodeDeobfuscator;
import com.dalratix.myride.data.MyRideResponseModel;
import com.dalratix.myride.helper.IotHelper;
import com.dalratix.myride.model.pairing.ReplaceSccu;
import com.dalratix.myride.model.pairing.VinInfo;
import com.dalratix.myride.string_resources.StringKey;
import com.dalratix.myride.views.themed.ThemedToolbarTitleTextView;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.inject.Inject;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Registers itself as the analyzer's listener in bindPreview, so decoded codes and decode failures
 * arrive in the two scan callbacks below.
 */
public class ReplaceSccuActivity extends BaseActivity implements QrCodeAnalyzer.IQrCodeProcessImageListener
{
    /**
     * Matched in onRequestPermissionsResult; a result carrying any other code takes the denial
     * branch and closes the screen.
     */
    private static final int REQUEST_CAMERA_PERMISSION = 10;
    /**
     * Extracts both the CCU id and the passkey from a raw scanned string; any exception it throws
     * is shown as a bad-code alert.
     */
    final QrCodeDeobfuscator         qrCodeDeobfuscator = new QrCodeDeobfuscator();
    /**
     * Set by the injector call in onCreate; it stays null until that call runs.
     */
    @Inject
    MyRideService                    mMyRideService;
    /**
     * Single thread that receives analyzer work from bindPreview; it is shut down in onDestroy.
     */
    private ExecutorService          cameraExecutor;
    private PreviewView              previewView;
    /**
     * True while a scan is being checked or a dialog is waiting for an answer, and onQrScanSuccess
     * ignores every scan while it is set. Only the retry and continue buttons reset it.
     */
    private boolean                  mProcessing        = false;
    private Subscription             mCheckFirstSubscription;
    private Subscription             mCheckSecondSubscription;
    private Subscription             mReplaceCcuSubscription;
    /**
     * Holds the response for the second id once that id is found not to be installed; while it is
     * non-null, no scan starts a check.
     */
    private MyRideResponseModel<VinInfo> mNewCcuId;
    /**
     * Set only after the first id is confirmed to exist; whether it is null decides which check
     * the next scan goes to.
     */
    private String                   mCurrentCcuId;
    private ProgressDialog           mProgressDialog;
    /**
     * One reference shared by every alert and confirmation; each show method first calls
     * disposeErrorDialog, so at most one of these dialogs is open at a time.
     */
    private AlertDialog              mErrorAlertDialog;
    private ListenableFuture<ProcessCameraProvider> cameraProviderFuture;

    public static Intent createIntent(Context context)
    {
        return new Intent(context,ReplaceSccuActivity.class);
    }

    @Override
    protected void onCreate (Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_replace_sccu);
        // Injection runs before any camera work, so mMyRideService is set before a scan can start
        // a check.
        getMyRideApp().getApplicationComponent().inject(this);
        setupActionBar(findViewById(R.id.toolbar));
        // Created before camera setup because bindPreview passes this executor to the analyzer.
        cameraExecutor = Executors.newSingleThreadExecutor();
        previewView = findViewById(R.id.previewView);
        if(isCameraPermissionGranted())
        {
            // Posting runs the setup later on the main thread, after onCreate has returned and the
            // preview view is in place.
            previewView.post(() -> setUpCamera());
        }
        else
        {
            // The answer arrives in onRequestPermissionsResult, which either sets up the camera or
            // closes the screen.
            ActivityCompat.requestPermissions(this,new String[]{Manifest.permission.CAMERA},REQUEST_CAMERA_PERMISSION);
        }
    }

    @Override
    protected void presetStrings ()
    {
        ((TextView) findViewById(R.id.titleQr)).setText(showString(StringKey.APP_REPLACE_SCCU_TITLE));
    }

    /**
     * Expects the AppBarLayout that contains menu_toolbar; a view of another type fails the cast.
     * The custom title is set only when an action bar exists, and the built-in title is hidden.
     */
    private void setupActionBar (View appBarLayout)
    {
        AppBarLayout appBar = (AppBarLayout) appBarLayout;
        Toolbar toolBar = appBar.findViewById(R.id.menu_toolbar);
        ThemedToolbarTitleTextView menuToolbarTitle = toolBar.findViewById(R.id.menu_toolbar_title);
        setSupportActionBar(toolBar);
        if (getSupportActionBar() != null)
        {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            menuToolbarTitle.setText(showString(StringKey.APP_REPLACE_SCCU_MENU_TITLE));
        }
    }

    private void setUpCamera()
    {
        // The listener runs on the main executor once the provider is ready; if fetching it fails,
        // the error is logged and the screen closes, because nothing can be scanned without it.
        cameraProviderFuture = ProcessCameraProvider.getInstance(this);
        cameraProviderFuture.addListener(() ->
        {
            try
            {
                ProcessCameraProvider camProv = cameraProviderFuture.get();
                bindPreview(camProv);
            }
            catch (ExecutionException | InterruptedException e)
            {
                Log.e("ReplaceSccuActivity", "Camera provider could not be obtained", e);
                finish();
            }
        },ContextCompat.getMainExecutor(this));
    }

    @Override
    protected void onDestroy ()
    {
        // Pending calls are cancelled so that their callbacks cannot open dialogs for a destroyed
        // activity, and open dialogs are dismissed before the window goes away.
        cancelCheckFirstSubscription();
        cancelCheckSecondSubscription();
        cancelReplaceCcuSubscription();
        hideProgressDialog();
        disposeErrorDialog();
        // shutdown lets a running analysis finish but accepts no new work.
        cameraExecutor.shutdown();
        super.onDestroy();
    }

    void bindPreview (ProcessCameraProvider processCameraProvider)
    {
        // Clears any earlier bindings, so setting the camera up again does not add duplicate use
        // cases.
        processCameraProvider.unbindAll();
        Preview preview = new Preview.Builder().build();
        CameraSelector cameraSelector = new CameraSelector.Builder().requireLensFacing(CameraSelector.LENS_FACING_BACK).build();

        preview.setSurfaceProvider(previewView.createSurfaceProvider());
        // Keeping only the latest frame drops frames while the analyzer is busy, so decoding never
        // falls behind the live image.
        ImageAnalysis imageAnalysis = new ImageAnalysis.Builder().setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST).build();

        // 256 = QR code, 4096 = Aztec
        BarcodeScannerOptions options = new BarcodeScannerOptions.Builder().setBarcodeFormats(256,4096).build();

        imageAnalysis.setAnalyzer(cameraExecutor,new QrCodeAnalyzer(options,this));

        // Bound to this activity's lifecycle, so CameraX stops and restarts the camera along with
        // the activity.
        Camera camera = processCameraProvider.bindToLifecycle(this,cameraSelector,preview,imageAnalysis);
        ImageButton flashButton = findViewById(R.id.btnFlash);
        boolean isFlashAvailable = camera.getCameraInfo().hasFlashUnit();
        // INVISIBLE hides the button but keeps its space in the layout.
        flashButton.setVisibility(isFlashAvailable ? View.VISIBLE : View.INVISIBLE);
        if (isFlashAvailable)
        {
            // Only logs each torch state change; the button reads the state directly on each
            // click.
            camera.getCameraInfo().getTorchState().observe(this,integer -> Log.i("FLASH",String.valueOf(integer)));

            flashButton.setOnClickListener(view ->
            {
                Integer torchState = camera.getCameraInfo().getTorchState().getValue();
                // A missing state counts as 0, so isFlashOn is false and the click turns the torch
                // on; a state of 1 makes the click turn it off.
                torchState = torchState == null ? 0 : torchState;
                boolean isFlashOn = torchState == 1;
                camera.getCameraControl().enableTorch(!isFlashOn);
            });
        }
    }

    private boolean isCameraPermissionGranted()
    {
        return ContextCompat.checkSelfPermission(this,Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public void onRequestPermissionsResult (int requestCode,@NonNull String[] permissions,@NonNull int[] grantResults)
    {
        // Only the first result is checked because only one permission is requested. An empty
        // result array, as when the request is interrupted, takes the denial branch, which shows a
        // toast and closes the screen.
        if (requestCode == REQUEST_CAMERA_PERMISSION && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
        {
            previewView.post(() -> setUpCamera());
        }
        else
        {
            Toast.makeText(this,showString(StringKey.APP_REPLACE_SCCU_NO_CAMERA_PERMISSION_ERROR),Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    @Override
    public void onQrScanSuccess (String rawQr)
    {
        // The order of the branches sets the flow. Example: the first scan, with nothing recorded,
        // goes to checkFirstCcuId. After the current id is stored and Continue is pressed,
        // mProcessing is false, so the next scan goes to checkSecondCcuId. Once mNewCcuId is set,
        // neither branch matches and scans are ignored.
        if(mCurrentCcuId == null && !mProcessing)
        {
            mProcessing = true;
            checkFirstCcuId(rawQr);
        }
        else if(mNewCcuId == null && !mProcessing)
        {
            mProcessing = true;
            checkSecondCcuId(rawQr);
        }
    }

    /**
     * Decode failures are ignored, and scanning goes on with the next frames.
     */
    @Override
    public void onQrScanFailure (Exception e)
    {

    }

    /**
     * Retry clears mProcessing while mCurrentCcuId is still null, so the next scan repeats the
     * first check. The message falls back to the default text when no exception is given.
     */
    private void showParsingCurrentQrCodeError (Exception exception)
    {
        disposeErrorDialog();
        mErrorAlertDialog = new AlertDialog.Builder(this)
                .setTitle(showString(StringKey.APP_REPLACE_SCCU_ERROR_PARSING_QR_TITLE))
                .setMessage(exception == null ? showString(StringKey.APP_REPLACE_SCCU_ERROR_PARSING_QR_MESSAGE) : exception.getMessage())
                .setCancelable(false)
                .setPositiveButton(showString(StringKey.APP_REPLACE_SCCU_ERROR_PARSING_QR_POSITIVE_BUTTON), (dialog, which) ->
                {
                    mProcessing = false;
                    dialog.dismiss();
                }).setNegativeButton(showString(StringKey.APP_REPLACE_SCCU_ERROR_PARSING_QR_NEGATIVE_BUTTON), (dialog, which) ->
                {
                    dialog.dismiss();
                    finish();
                }).create();
        mErrorAlertDialog.show();
    }

    /**
     * Offers no retry; the only button closes the screen.
     */
    private void showCurrentVinDoesNotExistError ()
    {
        disposeErrorDialog();
        mErrorAlertDialog = new AlertDialog.Builder(this)
                .setMessage(showString(StringKey.APP_ERROR_CURRENT_VIN_DOESNT_EXIST_MESSAGE))
                .setCancelable(false)
                .setPositiveButton(showString(StringKey.APP_ERROR_CURRENT_VIN_DOESNT_EXIST_BUTTON), (dialog, which) ->
                {
                    dialog.dismiss();
                    finish();
                }).create();
        mErrorAlertDialog.show();
    }

    /**
     * A null throwable means the response was unsuccessful or incomplete, and the default text is
     * shown. Retry reopens scanning for the current code.
     */
    private void showResponseErrorForCurrentVinCheck (Throwable throwable)
    {
        disposeErrorDialog();
        mErrorAlertDialog = new AlertDialog.Builder(this)
                .setMessage(throwable == null ? showString(StringKey.APP_ERROR_CURRENT_VIN_CHECK_FAILED_MESSAGE) : throwable.getMessage())
                .setCancelable(false)
                .setPositiveButton(showString(StringKey.APP_ERROR_CURR_VIN_CHECK_FAILED_POSITIVE_BUTTON), (dialog, which) ->
                {
                    mProcessing = false;
                    dialog.dismiss();
                })
                .setNegativeButton(showString(StringKey.APP_ERROR_CURR_VIN_CHECK_FAILED_NEGATIVE_BUTTON), (dialog, which) ->
                {
                    dialog.dismiss();
                    finish();
                })
                .create();
        mErrorAlertDialog.show();
    }

    /**
     * Continue clears mProcessing while mCurrentCcuId is already set, so the next scan is treated
     * as the new code; the heading is switched to match.
     */
    private void continueToSecondScanConfirm ()
    {
        disposeErrorDialog();
        mErrorAlertDialog = new AlertDialog.Builder(this)
                .setMessage(showString(StringKey.APP_CONFIRM_REPLACE_CURRENT_CCU_MESSAGE))
                .setCancelable(false)
                .setPositiveButton(showString(StringKey.APP_CONFIRM_REPLACE_CURRENT_CCU_POSITIVE_BUTTON), (dialog, which) ->
                {
                    mProcessing = false;
                    ((TextView)findViewById(R.id.titleQr)).setText(showString(StringKey.APP_REPLACE_SCCU_SCAN_NEW_TITLE));
                    dialog.dismiss();
                }).setNegativeButton(showString(StringKey.APP_CONFIRM_REPLACE_CURRENT_CCU_NEGATIVE_BUTTON), (dialog, which) ->
                {
                    dialog.dismiss();
                    finish();
                }).create();
        mErrorAlertDialog.show();
    }

    /**
     * The progress dialog is shown before parsing. Each failure path hides it before its alert,
     * and the success path leaves it for checkFirst to hide.
     */
    private void checkFirstCcuId (String rawQrString)
    {
        showProgressLoading(showString(StringKey.APP_VALIDATE_CURRENT_CCU_TITLE));
        String currentCcuId;
        try
        {
            currentCcuId = qrCodeDeobfuscator.getCcuIdFromQrString(rawQrString);
        }
        catch (Exception e)
        {
            // A parsing error means the QR code itself is bad, so show an alert.
            hideProgressDialog();
            showParsingCurrentQrCodeError(e);
            return;
        }
        // A null or empty id is handled like a parse failure, but with the default message.
        if (!TextUtils.isEmpty(currentCcuId))
        {
            checkFirst(currentCcuId);
        }
        else
        {
            hideProgressDialog();
            showParsingCurrentQrCodeError(null);
        }
    }

    /**
     * Reuses an existing dialog and only updates its message, so back-to-back calls do not stack
     * dialogs.
     */
    private void showProgressLoading (String title)
    {
        if (mProgressDialog == null)
        {
            mProgressDialog = new ProgressDialog(this,R.style.TransparentProgressDialog);
        }
        mProgressDialog.setMessage(title);
        mProgressDialog.setCancelable(false);
        mProgressDialog.show();
    }

    /**
     * Clearing the reference makes the next showProgressLoading build a new dialog.
     */
    private void hideProgressDialog ()
    {
        if (mProgressDialog != null)
        {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
    }

    /**
     * Any earlier request is cancelled first, so only one callback for the first check can run.
     * Only a non-null, successful response with data and a non-null existence flag is judged;
     * anything else is reported as a failed check.
     */
    private void checkFirst (String currentCcuId)
    {
        cancelCheckFirstSubscription();
        mCheckFirstSubscription = mMyRideService.getIotVinInfoByCcuId(currentCcuId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(checkCurrentCcuIdIotInstallation ->
        {
            if(checkCurrentCcuIdIotInstallation != null && checkCurrentCcuIdIotInstallation.isSuccess() && checkCurrentCcuIdIotInstallation.getData() != null && checkCurrentCcuIdIotInstallation.getData().getExistence() != null)
            {
                // Existence true means the scanned id is installed, and only then is it kept as
                // the current id.
                boolean result = checkCurrentCcuIdIotInstallation.getData().getExistence();
                if(result)
                {
                    mCurrentCcuId = currentCcuId;
                    hideProgressDialog();
                    continueToSecondScanConfirm();
                }
                else
                {
                    hideProgressDialog();
                    showCurrentVinDoesNotExistError();
                }
            }
            else
            {
                hideProgressDialog();
                showResponseErrorForCurrentVinCheck(null);
            }
        },throwable ->
        {
            hideProgressDialog();
            showResponseErrorForCurrentVinCheck(throwable);
        });
    }

    private void cancelCheckFirstSubscription ()
    {
        // The field is cleared only when the subscription is still active.
        if (mCheckFirstSubscription != null && !mCheckFirstSubscription.isUnsubscribed())
        {
            mCheckFirstSubscription.unsubscribe();
            mCheckFirstSubscription = null;
        }
    }

    /**
     * Also extracts the passkey; if either extraction throws, the code counts as unreadable.
     */
    private void checkSecondCcuId (String rawQrString)
    {
        showProgressLoading(showString(StringKey.APP_VALIDATE_NEW_CCU_TITLE));
        String lNewCcuId;
        String passKey;
        try
        {
            lNewCcuId = qrCodeDeobfuscator.getCcuIdFromQrString(rawQrString);
            passKey = qrCodeDeobfuscator.getPasskeyFromQrString(rawQrString);
        }
        catch (Exception e)
        {
            // A parsing error means the QR code itself is bad, so show an alert.
            hideProgressDialog();
            showParsingNextQrCodeError(e);
            return;
        }
        // Only the id is checked for emptiness; the passkey is passed on as it is.
        if (!TextUtils.isEmpty(lNewCcuId))
        {
            checkSecond(lNewCcuId,passKey);
        }
        else
        {
            hideProgressDialog();
            showParsingNextQrCodeError(null);
        }

    }

    /**
     * Retry clears mProcessing while mCurrentCcuId stays set and mNewCcuId stays null, so the next
     * scan repeats the second check.
     */
    private void showParsingNextQrCodeError (Exception exception)
    {
        disposeErrorDialog();
        mErrorAlertDialog = new AlertDialog.Builder(this)
                .setTitle(showString(StringKey.APP_REPLACE_SCCU_ERROR_PARSING_QR_TITLE))
                .setMessage(exception == null ? showString(StringKey.APP_REPLACE_SCCU_ERROR_PARSING_QR_MESSAGE) : exception.getMessage())
                .setCancelable(false)
                .setPositiveButton(showString(StringKey.APP_REPLACE_SCCU_ERROR_PARSING_QR_POSITIVE_BUTTON), (dialog, which) ->
                {
                    mProcessing = false;
                    dialog.dismiss();
                }).setNegativeButton(showString(StringKey.APP_REPLACE_SCCU_ERROR_PARSING_QR_NEGATIVE_BUTTON), (dialog, which) ->
                {
                    dialog.dismiss();
                    finish();
                }).create();
        mErrorAlertDialog.show();
    }

    /**
     * Reverse of checkFirst: here the new id must not exist. Existence false stores the response
     * and moves to the final confirmation, while true means the id is already in use and leads to
     * a dialog that closes the screen.
     */
    private void checkSecond (String newCcuId,String passKey)
    {
        cancelCheckSecondSubscription();
        mCheckSecondSubscription = mMyRideService.getIotVinInfoByCcuId(newCcuId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(checkNextCcuIdIotInstallation ->
        {
            if (checkNextCcuIdIotInstallation != null && checkNextCcuIdIotInstallation.isSuccess() && checkNextCcuIdIotInstallation.getData() != null && checkNextCcuIdIotInstallation.getData().getExistence() != null)
            {
                boolean result = checkNextCcuIdIotInstallation.getData().getExistence();
                if (!result)
                {
                    mNewCcuId = checkNextCcuIdIotInstallation;
                    hideProgressDialog();
                    continueToReplaceConfirm(newCcuId,passKey);
                }
                else
                {
                    hideProgressDialog();
                    showNextVinAlreadyInstalledError();
                }
            }
            else
            {
                hideProgressDialog();
                showResponseErrorForNextVinCheck(null);
            }
        },throwable ->
        {
            hideProgressDialog();
            showResponseErrorForNextVinCheck(throwable);
        });
    }

    private void cancelCheckSecondSubscription ()
    {
        if (mCheckSecondSubscription != null && !mCheckSecondSubscription.isUnsubscribed())
        {
            mCheckSecondSubscription.unsubscribe();
            mCheckSecondSubscription = null;
        }
    }

    /**
     * Confirming sends the stored mCurrentCcuId with the scanned id and passkey. mProcessing stays
     * true, so no later scan starts another check.
     */
    private void continueToReplaceConfirm (String newCcuId,String passKey)
    {
        disposeErrorDialog();
        mErrorAlertDialog = new AlertDialog.Builder(this).setMessage(showString(StringKey.APP_CONFIRM_REPLACE_WITH_NEW_CCU_MESSAGE)).setCancelable(false).setPositiveButton(showString(StringKey.APP_CONFIRM_REPLACE_WITH_NEW_CCU_POSITIVE_BUTTON), (dialog, which) ->
        {
            replaceCcu(mCurrentCcuId, newCcuId, passKey);
            dialog.dismiss();
        }).setNegativeButton(showString(StringKey.APP_CONFIRM_REPLACE_WITH_NEW_CCU_NEGATIVE_BUTTON), (dialog, which) ->
        {
            dialog.dismiss();
            finish();
        }).create();
        mErrorAlertDialog.show();
    }

    private void disposeErrorDialog ()
    {
        if(mErrorAlertDialog != null)
        {
            mErrorAlertDialog.dismiss();
            mErrorAlertDialog = null;
        }
    }

    /**
     * The response body is ignored: any emitted item counts as success and leads to the local
     * update, and any error offers a retry with the same values.
     */
    private void replaceCcu (String currentCcuId,String newCcuId,String passKey)
    {
        showProgressLoading(showString(StringKey.APP_REPLACING_CCU_TITLE));
        cancelReplaceCcuSubscription();
        // Arguments go in the order new id, passkey, current id, unlike replaceCcu's own parameter
        // order.
        ReplaceSccu replaceSccu = new ReplaceSccu(newCcuId,passKey,currentCcuId);
        mReplaceCcuSubscription = mMyRideService.putReplaceSccu(replaceSccu).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(getReplacementCcuId ->
        {
            hideProgressDialog();
            showCcuReplacedMessage(newCcuId, passKey);
        },throwable ->
        {
            hideProgressDialog();
            showCcuReplaceFailed(newCcuId, passKey, currentCcuId);
        });
    }

    private void showCcuReplaceFailed (String newCcuId,String passKey,String currentCcuId)
    {
        disposeErrorDialog();
        mErrorAlertDialog = new AlertDialog.Builder(this)
                .setMessage(showString(StringKey.APP_REPLACE_CCU_FAILED_MESSAGE))
                .setCancelable(false)
                .setPositiveButton(showString(StringKey.APP_REPLACE_CCU_FAILED_MESSAGE_POSITIVE_BUTTON), (dialog, which) ->
                {
                    // Retry calls replaceCcu with the same three values in its parameter order,
                    // current id first.
                    replaceCcu(currentCcuId, newCcuId, passKey);
                    dialog.dismiss();
                })
                .setNegativeButton(showString(StringKey.APP_REPLACE_CCU_FAILED_MESSAGE_NEGATIVE_BUTTON), (dialog, which) ->
                {
                    dialog.dismiss();
                    finish();
                }).create();
        mErrorAlertDialog.show();
    }

    private void showCcuReplacedMessage (String newCcuId,String passKey)
    {
        // The new id and passkey are saved before the dialog appears, so the update happens even
        // if the user never taps its button.
        IotHelper.updateIotBikeCcuId(this,newCcuId,passKey);
        disposeErrorDialog();
        mErrorAlertDialog = new AlertDialog.Builder(this).setMessage(showString(StringKey.APP_REPLACE_CCU_SUCCESS_MESSAGE)).setCancelable(false).setPositiveButton(showString(StringKey.APP_REPLACE_CCU_SUCCESS_BUTTON), (dialog, which) ->
        {
            dialog.dismiss();
            finish();
        }).create();
        mErrorAlertDialog.show();
    }

    private void cancelReplaceCcuSubscription ()
    {
        if (mReplaceCcuSubscription != null && !mReplaceCcuSubscription.isUnsubscribed())
        {
            mReplaceCcuSubscription.unsubscribe();
            mReplaceCcuSubscription = null;
        }
    }

    /**
     * Retry clears mProcessing and keeps mCurrentCcuId, so the next scan repeats only the second
     * check.
     */
    private void showResponseErrorForNextVinCheck (Throwable throwable)
    {
        disposeErrorDialog();
        mErrorAlertDialog = new AlertDialog.Builder(this)
                .setMessage(throwable == null ? showString(StringKey.APP_ERROR_NEW_VIN_CHECK_FAILED_MESSAGE) : throwable.getMessage())
                .setCancelable(false)
                .setPositiveButton(showString(StringKey.APP_ERROR_NEW_VIN_CHECK_FAILED_POSITIVE_BUTTON),(dialog,which) ->
                {
                    mProcessing = false;
                    dialog.dismiss();
                })
                .setNegativeButton(showString(StringKey.APP_ERROR_NEW_VIN_CHECK_FAILED_NEGATIVE_BUTTON),(dialog,which) ->
                {
                    dialog.dismiss();
                    finish();
                })
                .create();
        mErrorAlertDialog.show();
    }

    /**
     * Offers no retry; the only button closes the screen.
     */
    private void showNextVinAlreadyInstalledError ()
    {
        disposeErrorDialog();
        mErrorAlertDialog = new AlertDialog.Builder(this)
                .setMessage(showString(StringKey.APP_ERROR_NEW_CCU_INSTALLED_MESSAGE))
                .setCancelable(false)
                .setPositiveButton(showString(StringKey.APP_ERROR_NEW_CCU_INSTALLED_BUTTON),(dialog,which) ->
                {
                    dialog.dismiss();
                    finish();
                })
                .create();
        mErrorAlertDialog.show();
    }

    @Override
    public String getScreenName ()
    {
        return "ReplaceSccu";
    }
}
