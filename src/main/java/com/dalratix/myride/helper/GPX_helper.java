/*
 * Turns a list of track points into a GPX 1.1 XML string and writes it twice: to a .gpx file in
 * the app's external Downloads directory, and to a content Uri the caller supplies. exportRide
 * builds the XML in memory on the computation scheduler through createRideXml. It then does both
 * writes on the main thread and reports the outcome through ExportListener. Each track point
 * carries its coordinates. A time element is added only when the geo data version is neither
 * VERSION_0 nor VERSION_1.
 */
package com.dalratix.myride.helper;

import android.app.Activity;
import android.net.Uri;
import android.os.Environment;
import android.util.Xml;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.dalratix.myride.model.gps.GeoDataVersion;
import com.dalratix.myride.model.gps.TrackPoint;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.StringWriter;
import java.util.List;

import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;
import org.xmlpull.v1.XmlSerializer;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.exceptions.Exceptions;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

import timber.log.Timber;

public class GPX_helper {
    /**
     * Receives the export outcome; onSuccess gets the local Downloads copy, not the Uri
     * destination.
     */
    public interface ExportListener {
        void onSuccess(File file);
        void onExportError(String message);
    }

    /**
     * rideDateString must match the pattern yyyy-MM-dd'T'HH:mm:ss'Z'; otherwise parsing fails
     * inside map and the listener gets onExportError. Callbacks other than the storage check
     * arrive on the main thread.
     */
    public static void exportRide(final Uri exportLocation, final Activity activity, final String rideDateString,
                                  final List<TrackPoint> trackPoints, final GeoDataVersion geoDataVersion,
                                  final String fileName, final ExportListener exportListener) {
        // When external storage is not writable, no XML is built and the listener is told at once
        // on the calling thread.
        if (MediaUtils.isExternalStorageWritable()) {
            Observable.just(trackPoints)
                    .map(locations -> {
                        try {
                            return createRideXml(rideDateString, locations, geoDataVersion, fileName);
                        } catch (IOException ex) {
                            // propagate wraps the checked IOException in an unchecked one so the
                            // stream can route it to the error action below.
                            throw Exceptions.propagate(ex);
                        }
                    })
                    .subscribeOn(Schedulers.computation())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(xmlString -> {
                        Timber.d(xmlString);
                        try {
                            // An empty child name resolves to the Downloads directory itself.
                            File directory = new File(activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "");
                            if (!directory.exists()) {
                                final boolean mkdirs = directory.mkdirs();

                                if (!mkdirs) {
                                    Timber.e("Directory not created");
                                    exportListener.onExportError("Error Writing Path");
                                    return;
                                }
                            }
                            final String fName = fileName + ".gpx";
                            final File file = new File(directory, fName);
                            // Removes an earlier export with the same name before writing the new
                            // one.
                            if (file.exists()) {
                                file.delete();
                            }

                            // The local copy is written first; if it throws, the Uri write is
                            // skipped and the listener gets an error instead.
                            FileOutputStream fos = new FileOutputStream(file);
                            try {
                                fos.write(xmlString.getBytes());
                                fos.flush();
                            } finally {
                                fos.close();
                            }

                            // write to the chosen export location
                            OutputStream outputStream = activity.getContentResolver().openOutputStream(exportLocation);
                            try {
                                outputStream.write(xmlString.getBytes());
                                outputStream.flush();
                            } finally {
                                outputStream.close();
                            }

                            // Success is reported only after both the local file and the Uri copy
                            // are written.
                            exportListener.onSuccess(file);
                        } catch (IOException ex) {
                            exportListener.onExportError("Error Writing Path");
                            Timber.e("Error Writing Path %s", ex.getMessage());

                            FirebaseCrashlytics.getInstance().recordException(ex);
                        }

                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            // Reached for failures before the subscribe action runs, such as an
                            // unparsable ride date or a serializer IOException from createRideXml.
                            exportListener.onExportError("Error Writing Path");
                            Timber.e("Error Writing Path %s", throwable.getMessage());

                            FirebaseCrashlytics.getInstance().recordException(throwable);
                        }
                    });
        } else {
            exportListener.onExportError("External storage is not available");
            Timber.e("External storage is not available");
        }
    }

    /**
     * Emits a gpx root with namespace and schema attributes and a name element. Inside it is one
     * trk, named the same and numbered 1, holding one trkseg with a trkpt per point in list order.
     * An empty list yields an empty trkseg.
     */
    private static String createRideXml(final String rideDateString, List<TrackPoint> activityTrackPoint,
                                        final GeoDataVersion geoDataVersion, final String fileName) throws IOException {
        // One formatter both parses the start time and prints the point times, so both directions
        // use the same default time zone; the trailing Z is literal text.
        final DateTimeFormatter dateFormatter = DateTimeFormat.forPattern("yyyy-MM-dd'T'HH:mm:ss'Z'");
        final long rideStartMillis = dateFormatter.parseMillis(rideDateString);
        XmlSerializer serializer = Xml.newSerializer();
        StringWriter writer = new StringWriter();

        serializer.setOutput(writer);
        // Declares UTF-8 encoding and standalone="yes".
        serializer.startDocument("UTF-8", true);
        serializer.startTag("", "gpx");
        serializer.attribute("", "xmlns", "http://www.topografix.com/GPX/1/1");
        serializer.attribute("", "creator", "MyRide");
        serializer.attribute("", "version", "1.1");
        serializer.attribute("", "xmlns:xsi", "http://www.w3.org/2001/XMLSchema-instance");
        serializer.attribute("", "xsi:schemaLocation", "http://www.topografix.com/GPX/1/1 http://www.topografix.com/GPX/1/1/gpx.xsd");
        serializer.startTag("", "name");
        serializer.text(fileName);

        serializer.endTag("", "name");

        serializer.startTag("", "trk");
        serializer.startTag("", "name");
        serializer.text(fileName);
        serializer.endTag("", "name");
        serializer.startTag("", "number");
        serializer.text("1");
        serializer.endTag("", "number");
        serializer.startTag("", "trkseg");
        for (TrackPoint trackPoint : activityTrackPoint) {
            serializer.startTag("", "trkpt");
            // The unfiltered coordinates are exported, as plain Double.toString decimals.
            serializer.attribute("", "lat", Double.toString(trackPoint.getUnfilteredLatLng().latitude));
            serializer.attribute("", "lon", Double.toString(trackPoint.getUnfilteredLatLng().longitude));
            // Any version other than 0 and 1, null included, gets a time element.
            if (geoDataVersion != GeoDataVersion.VERSION_0 && geoDataVersion != GeoDataVersion.VERSION_1) {
                // getTime is added to the start as a millisecond offset; for example, a point with
                // time 90000 prints as the start time plus 90 seconds.
                final String time = dateFormatter.print(rideStartMillis + trackPoint.getTime());
                serializer.startTag("", "time");
                serializer.text(time);
                serializer.endTag("", "time");
            }

            serializer.endTag("", "trkpt");
        }
        serializer.endTag("", "trkseg");
        serializer.endTag("", "trk");
        serializer.endTag("", "gpx");
        serializer.endDocument();
        return writer.toString();
    }
}
