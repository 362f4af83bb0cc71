/*
 * Implements the download repository as a facade over six collaborators that are fixed at
 * construction, so it keeps no mutable state of its own. File lookups first pick a directory: the
 * download's own directory, or the default one when that is null. That directory is then either
 * opened as a DocumentFile tree or, after a tree URI is turned into a path, used to build a
 * java.io.File. Database writes take a Continuation and return either the helper's suspended
 * marker or Unit. Every settings getter and setter reads or writes the settings store on each
 * call, with no caching.
 */
package com.lormerix.tvdlite.core.data;

import android.content.Context;
import android.net.Uri;

import androidx.documentfile.provider.DocumentFile;

import com.lormerix.tvdlite.R;
import com.lormerix.tvdlite.app.data.local.db.DbHelper;
import com.lormerix.tvdlite.app.data.model.api.Image;
import com.lormerix.tvdlite.app.data.model.api.MediaLink;
import com.lormerix.tvdlite.app.data.model.api.PurchaseData;
import com.lormerix.tvdlite.app.data.model.api.PurchaseStatus;
import com.lormerix.tvdlite.app.data.model.api.Result;
import com.lormerix.tvdlite.app.data.model.db.DownloadData;
import com.lormerix.tvdlite.app.data.model.other.DownloadResponse;
import com.lormerix.tvdlite.app.data.remote.checkout.CheckoutRepository;
import com.lormerix.tvdlite.app.data.remote.gif.GifConverterRepository;
import com.lormerix.tvdlite.app.util.FileTreeUtils;
import com.lormerix.tvdlite.app.util.context.FileUtils;
import com.lormerix.tvdlite.prefs.AppSettings;
import com.lormerix.tvdlite.session.VineApi;

import com.twitter.sdk.android.core.models.Tweet;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.Arrays;

import androidx.paging.DataSource;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

import io.reactivex.Observable;

import kotlin.coroutines.intrinsics.IntrinsicsKt;
import timber.log.Timber;

import retrofit2.Response;

/**
 * Implements the contract by passing most calls straight to the database, settings, network, GIF
 * and checkout helpers. File operations accept two directory forms, a tree URI as detected by
 * FileUtils.isTreeUri or a plain filesystem path, and each method branches on that test.
 */
public final class DefaultDownloadRepository implements DownloadRepositoryContract {

    /**
     * Needed for DocumentFile.fromTreeUri, the content resolver, FileTreeUtils path conversion,
     * the running-service check and the package-name check.
     */
    private final Context context;
    /**
     * Source of download rows (getById, getByUid, getByUrl, the paging factories) and target of
     * every insert, update and delete.
     */
    private final DbHelper dbHelper;
    /**
     * Backs every preference getter and setter, including the default directory that the file
     * methods fall back to.
     */
    private final AppSettings prefHelper;
    /**
     * Despite its type name, it serves both tweet lookups (getTweetObservable) and Vine video
     * links.
     */
    private final VineApi twitterHelper;
    /**
     * Used only by getDirectGifImage.
     */
    private final GifConverterRepository gifHelper;
    /**
     * Used only by purchase.
     */
    private final CheckoutRepository checkoutHelper;

    /**
     * Stores the references without checking them, so a null collaborator only fails when a method
     * that uses it is called.
     */
    public DefaultDownloadRepository(
            Context context,
            DbHelper dbHelper,
            AppSettings prefHelper,
            VineApi twitterHelper,
            GifConverterRepository gifHelper,
            CheckoutRepository checkoutHelper) {

        // The context is kept for the repository's whole lifetime, so it should outlive every
        // caller.
        this.context = context;
        this.dbHelper = dbHelper;
        this.prefHelper = prefHelper;
        this.twitterHelper = twitterHelper;
        this.gifHelper = gifHelper;
        this.checkoutHelper = checkoutHelper;
    }

    /**
     * The helper's result is returned as is, including whatever it gives for an unknown id.
     */
    @Override
    public DownloadData getById(long id) {
        return dbHelper.getById(id);
    }

    @Override
    public void setWifiOnly(boolean wifiOnly) {
        prefHelper.setWifiOnly(wifiOnly);
    }

    @Override
    public boolean isWifiOnly() {
        return prefHelper.isWifiOnly();
    }

    /**
     * Same pass-through lookup as getById, keyed by the uid string instead of the row id.
     */
    @Override
    public DownloadData getByUid(String uid) {
        return dbHelper.getByUid(uid);
    }

    @Override
    public boolean isDarkTheme() {
        return prefHelper.isDarkTheme();
    }

    @Override
    public void setDarkTheme(boolean darkTheme) {
        prefHelper.setDarkTheme(darkTheme);
    }

    @Override
    public void setNotifications(boolean notification) {
        prefHelper.setNotifications(notification);
    }

    /**
     * Returns the checkout helper's Observable untouched; nothing runs until the caller
     * subscribes.
     */
    @Override
    public Observable<Response<Result<PurchaseStatus>>> purchase(PurchaseData purchase) {
        return checkoutHelper.purchase(purchase);
    }

    @Override
    public void setPendingFlag(boolean pending) {
        prefHelper.setPendingFlag(pending);
    }

    /**
     * A null directory on the download falls back to the default directory, and a tree URI is
     * turned into a full path before the File is built.
     */
    @Override
    public File getDownloadFile(DownloadData download) {
        // Tree URIs come back as a filesystem path here, so the File points into the same storage
        // as the tree.
        String directory = resolveDownloadDirectory(download);
        // The file name must be non-null, because new File(String, String) throws
        // NullPointerException for a null child.
        String fileName = download.getFileName();
        return new File(directory, fileName);
    }

    @Override
    public boolean isAutoDownload() {
        return prefHelper.isAutoDownload();
    }

    @Override
    public DocumentFile getDocumentFile(String directory, String filename) {
        // The directory must be non-null; there is no null check before it is parsed.
        Uri currentUri = Uri.parse(directory);

        // Returns null for a plain path or a null filename; only tree URIs are looked up here.
        if (!FileUtils.isTreeUri(currentUri) || filename == null) {
            return null;
        }
        // Parses the same string again instead of reusing currentUri; both give the same tree.
        DocumentFile fromTreeUri = DocumentFile.fromTreeUri(context, Uri.parse(directory));
        if (fromTreeUri == null) {
            return null;
        }
        // findFile compares names against the tree's children and gives null when none matches, so
        // a missing file and an unopenable tree both end as null.
        return fromTreeUri.findFile(filename);
    }

    /**
     * The Continuation argument and Object result are the Java form of a suspend call. Unlike
     * update and delete, the result here is returned unchanged, because it is either the new row
     * id or the suspended marker.
     */
    @Override
    public Object insert(DownloadData downloadData, Continuation<? super Long> continuation) {
        return dbHelper.insert(downloadData, continuation);
    }

    @Override
    public void setAnalyticsEnabled(boolean enabled) {
        prefHelper.setAnalyticsEnabled(enabled);
    }

    /**
     * Network work happens inside the helper; this method adds no threading or error handling.
     */
    @Override
    public DownloadResponse getVineVideoLinks(String vineId, String shareUrl) {
        return twitterHelper.getVineVideoLinks(vineId, shareUrl);
    }

    @Override
    public String getUserId() {
        return prefHelper.getUserId();
    }

    @Override
    public String getUserName() {
        return prefHelper.getUserName();
    }

    @Override
    public void setRated(boolean isRate) {
        prefHelper.setRated(isRate);
    }

    @Override
    public void setToken(String token) {
        prefHelper.setToken(token);
    }

    @Override
    public int getLaunchCount() {
        return prefHelper.getLaunchCount();
    }

    /**
     * The result carries true with R.string.file_name_exist when the name is taken, otherwise
     * false with R.string.file_not_found. A null directory is logged and reported as not found.
     */
    @Override
    public Pair<Boolean, Integer> checkFilenameExists(String filename, String directory) {
        // Example: directory /storage/emulated/0/Download with filename clip.mp4, where that file
        // exists, takes the plain-path branch and yields (true, file_name_exist).
        if (directory != null) {
            Uri directoryUri = Uri.parse(directory);
            if (FileUtils.isTreeUri(directoryUri)) {
                DocumentFile docFromTreeUri = DocumentFile.fromTreeUri(context, Uri.parse(directory));
                // If the tree cannot be opened, the check falls through and reports not found.
                if (docFromTreeUri != null) {
                    DocumentFile file = docFromTreeUri.findFile(filename);
                    // A tree child found by findFile must also report exists() before the name
                    // counts as taken.
                    if ((file != null ? file.exists() : false)) {
                        return new Pair<>(true, R.string.file_name_exist);
                    }
                }
            } else if (new File(directory, filename).exists()) {
                return new Pair<>(true, R.string.file_name_exist);
            }
        } else {
            Timber.d("DefaultDownloadRepository: checkFilenameExists: directory is null");
        }

        return new Pair<>(false, R.string.file_not_found);
    }

    @Override
    public File getFile(String directory, String filename) {
        // Unlike checkFilenameExists, there is no null-directory branch here, so the directory
        // must be non-null. Plain paths pass through unchanged.
        directory = resolveDirectory(directory);

        return new File(directory, filename);
    }

    @Override
    public void setDownloadLimit(int count) {
        prefHelper.setDownloadLimit(count);
    }

    @Override
    public void setSubscribed(boolean isSubscribed) {
        prefHelper.setSubscribed(isSubscribed);
    }

    @Override
    public Object updateProgress(long id, int progress, boolean active, long currentSize, long totalSize, Continuation<? super Unit> continuation) {
        // The id selects the row; the progress and sizes are stored by the helper.
        Object updateProgress = dbHelper.updateProgress(id, progress, active, currentSize, totalSize, continuation);

        // Shared by the update, delete and status methods: when the db call returns the same
        // object as IntrinsicsKt.getCOROUTINE_SUSPENDED(), that object is handed back unchanged; any other result is
        // replaced by Unit.INSTANCE.
        if (updateProgress == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            return updateProgress;
        }
        return Unit.INSTANCE;
    }

    @Override
    public boolean isPendingFlag() {
        return prefHelper.isPendingFlag();
    }

    @Override
    public DataSource.Factory<Integer, DownloadData> getDownloads() {
        return dbHelper.getDownloads();
    }

    @Override
    public boolean isPremium() {
        return prefHelper.isPremium();
    }

    @Override
    public DataSource.Factory<Integer, DownloadData> searchDownloads(String query) {
        return dbHelper.searchDownloads(query);
    }

    @Override
    public Object update(DownloadData downloadData, Continuation<? super Unit> continuation) {
        // Same marker-or-Unit mapping as updateProgress.
        Object update = dbHelper.update(downloadData, continuation);
        if (update == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            return update;
        }
        return Unit.INSTANCE;
    }

    @Override
    public void setCustomDirectory(String directory) {
        prefHelper.setCustomDirectory(directory);
    }

    /**
     * Returns null rather than throwing when the file is absent; FileNotFoundException can still
     * come from opening an entry that exists. The caller owns the returned stream and must close
     * it.
     */
    @Override
    public InputStream openInputStream(String directory, String filename) throws FileNotFoundException {
        // Stays null unless one of the branches below finds an existing entry.
        InputStream inputStream = null;
        Uri directoryUri = Uri.parse(directory);

        if (FileUtils.isTreeUri(directoryUri)) {
            // getDocumentFile returns null for a null filename, so that case also yields a null
            // stream.
            DocumentFile docFromTreeUrl = getDocumentFile(directory, filename);
            if ((docFromTreeUrl != null ? docFromTreeUrl.exists() : false)) {
                inputStream = context.getContentResolver().openInputStream(docFromTreeUrl.getUri());
            }
        } else {
            // In this branch resolveDirectory leaves the path unchanged, because the tree test
            // above already failed.
            File checkFile = getFile(directory, filename);

            if ((checkFile != null ? checkFile.exists() : false)) {
                inputStream = new FileInputStream(checkFile);
            }
        }

        return inputStream;
    }

    @Override
    public void setDebugMode(boolean enabled) {
        prefHelper.setDebugMode(enabled);
    }

    @Override
    public boolean hasStoragePermission() {
        return prefHelper.hasStoragePermission();
    }

    /**
     * Refuses to rename onto a name that already exists in the same directory, so no existing file
     * is overwritten. Tree and plain directories take separate paths; the message id in the result
     * tells which check failed.
     */
    @Override
    public Pair<Boolean, Integer> renameDownload(DownloadData download, String filename) {
        // Null only when both the download's directory and the default directory are null.
        String directory = getDownloadDirectory(download);
        if (directory == null) {
            return new Pair<>(false, R.string.rename_failure);
        }

        Uri directoryUri = Uri.parse(directory);
        // Both branches first require the current file to exist, then check that the new name is
        // free, then rename. The three outcomes map to rename_success, file_name_exist and
        // rename_failure, and file_not_found covers a missing current file.
        if (FileUtils.isTreeUri(directoryUri)) {
            // The file is located in the download's own directory, or the default when that is
            // null, matching the directory tested above.
            DocumentFile downloadedFile = getDocumentFileForDownload(download);

            if ((downloadedFile != null ? downloadedFile.exists() : false)) {
                Timber.d("downloadedFile EXIST");
                // The tree root is opened separately from downloadedFile so the new name can be
                // checked among the directory's children.
                DocumentFile docFromTreeUri = DocumentFile.fromTreeUri(context, Uri.parse(directory));
                if (docFromTreeUri != null) {
                    DocumentFile checkRenamedFile = docFromTreeUri.findFile(filename);
                    if ((checkRenamedFile != null ? checkRenamedFile.exists() : false)) {
                        return new Pair<>(false, R.string.file_name_exist);
                    }
                }

                try {
                    downloadedFile.renameTo(filename);
                } catch (Throwable throwable) {
                    // the result is decided by looking up the renamed file below
                }
                // A null tree root also ends as failure, even if the rename call ran.
                if (docFromTreeUri != null) {
                    DocumentFile checkRenamedFile = docFromTreeUri.findFile(filename);
                    if ((checkRenamedFile != null ? checkRenamedFile.exists() : false)) {
                        Timber.d("renamed file EXIST");
                        return new Pair<>(true, R.string.rename_success);
                    }
                }
                Timber.d("renamed file NOT EXIST");
                return new Pair<>(false, R.string.rename_failure);
            }
            return new Pair<>(false, R.string.file_not_found);

        } else {
            // Built from the plain path through resolveDownloadDirectory, so it matches the
            // directory tested above.
            File downloadedFile = getDownloadFile(download);

            if ((downloadedFile != null ? downloadedFile.exists() : false)) {
                File absoluteFile = downloadedFile.getAbsoluteFile();
                // The target keeps the file in its current directory; only the name changes.
                String parentPath = absoluteFile.getParent();
                // This is the rename target: the new name placed in the current file's parent
                // directory.
                File target = new File(parentPath, filename);

                if (target.exists()) {
                    return new Pair<>(false, R.string.file_name_exist);
                }

                // renameTo's boolean alone decides the message; every cause of failure is reported
                // as rename_failure.
                return downloadedFile.renameTo(target) ? new Pair<>(true, R.string.rename_success) : new Pair<>(false, R.string.rename_failure);
            }
            return new Pair<>(false, R.string.file_not_found);
        }
    }

    /**
     * A null directory uses the default; tree URIs are converted to a full filesystem path, plain
     * paths are returned as stored.
     */
    public String resolveDownloadDirectory(DownloadData download) {
        // Example: a download with a null directory and a default of /storage/emulated/0/TVD
        // resolves to that path unchanged. The default itself must be non-null, since the result
        // is parsed next.
        String directory = download.getDirectory();
        if (directory == null) {
            directory = getDefaultDirectory();
        }

        Uri directoryUri = Uri.parse(directory);
        if (FileUtils.isTreeUri(directoryUri)) {
            // The resulting path is whatever FileTreeUtils derives from the tree URI; this method
            // adds no checks on it.
            directory = FileTreeUtils.Companion.getTreeUriPath(Uri.parse(directory), context);
        }
        return directory;
    }

    @Override
    public boolean isRegistered() {
        return prefHelper.isRegistered();
    }

    /**
     * Plain paths come back unchanged; only tree URIs are converted.
     */
    public String resolveDirectory(String directory) {
        // Used by getFile; unlike resolveDownloadDirectory it has no fallback to the default, so
        // the argument must be non-null.
        Uri directoryUri = Uri.parse(directory);
        if (FileUtils.isTreeUri(directoryUri)) {
            directory = FileTreeUtils.Companion.getTreeUriPath(Uri.parse(directory), context);
        }
        return directory;
    }

    @Override
    public Observable<Response<Image>> getDirectGifImage(MediaLink media) {
        // Pass-through to the GIF helper; subscription and threading are left to the caller.
        return gifHelper.getDirectGifImage(media);
    }

    /**
     * Logs both candidate directories, then returns null unless the directory is a tree URI and
     * the download has a file name.
     */
    public DocumentFile getDocumentFileForDownload(DownloadData download) {
        // Both lines log before any check, so they appear even when the result is null.
        Timber.d("directory: " + download.getDirectory());
        Timber.d("getDefaultDirectory(): " + getDefaultDirectory());

        String directory = download.getDirectory();
        if (directory == null) {
            directory = getDefaultDirectory();
        }

        Uri directoryUri = Uri.parse(directory);

        // A plain-path directory always gives null here, so renameDownload calls this only in its
        // tree branch.
        if (!FileUtils.isTreeUri(directoryUri) || download.getFileName() == null) {
            return null;
        }
        DocumentFile fromTreeUri = DocumentFile.fromTreeUri(context, Uri.parse(directory));
        if (fromTreeUri == null) {
            return null;
        }
        // The name is read again after the null test above, so the lookup uses that same non-null
        // value.
        String fileName = download.getFileName();
        return fromTreeUri.findFile(fileName);
    }

    @Override
    public String getDeviceId() {
        return prefHelper.getDeviceId();
    }

    /**
     * The downloads array must be non-null, because its length is read before the call.
     */
    @Override
    public Object delete(DownloadData[] downloads, Continuation<? super Unit> continuation) {
        // Arrays.copyOf hands the helper its own array, so the caller's array is not shared with
        // it.
        Object delete = dbHelper.delete(Arrays.copyOf(downloads, downloads.length), continuation);
        // Same marker-or-Unit mapping as updateProgress.
        return delete == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? delete : Unit.INSTANCE;
    }

    @Override
    public Object updateStatus(long id, int progress, boolean active, boolean codecFixed, long codecSize, Continuation<? super Unit> continuation) {
        // codecFixed and codecSize are passed straight to the helper; this method does not
        // interpret them.
        Object updateStatus = dbHelper.updateStatus(id, progress, active, codecFixed, codecSize, continuation);
        return updateStatus == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? updateStatus : Unit.INSTANCE;
    }

    /**
     * Unlike delete, the helper's result is returned unchanged, so the caller receives the
     * inserted ids or the suspended marker.
     */
    @Override
    public Object insertAll(DownloadData[] downloads, Continuation<? super Long[]> continuation) {
        // Same copy as in delete; the caller's array is not passed through.
        return dbHelper.insertAll(Arrays.copyOf(downloads, downloads.length), continuation);
    }

    @Override
    public void setAccessToken(String accessToken) {
        prefHelper.setAccessToken(accessToken);
    }

    /**
     * Valid only when non-null and, for a tree URI, it opens with both exists() and isDirectory() true, or, for a
     * plain path, it exists and is a directory.
     */
    @Override
    public boolean isValidDirectory(String directory) {
        // Example: /storage/emulated/0/Download that exists and is a folder gives true; the same
        // path naming a regular file gives false.
        boolean valid = false;
        if (directory == null) {
            return false;
        }
        Uri directoryUri = Uri.parse(directory);
        if (FileUtils.isTreeUri(directoryUri)) {
            // A tree that cannot be opened is treated as invalid rather than as an error.
            DocumentFile docFromTreeUri = DocumentFile.fromTreeUri(context, Uri.parse(directory));
            if (docFromTreeUri == null) {
                return false;
            }
            if ((docFromTreeUri.exists()) && docFromTreeUri.isDirectory()) {
              valid = true;
            }
        } else {
            File currentDirectory = new File(directory);
            if (currentDirectory.exists() && currentDirectory.isDirectory()) {
              valid = true;
            }
        }
        return valid;
    }

    /**
     * A download without a directory reports the default directory instead.
     */
    @Override
    public String getDownloadDirectory(DownloadData download) {
        // Unlike resolveDownloadDirectory, a tree URI is returned as a URI here and not converted
        // to a path.
        String result = download.getDirectory();
        return result == null ? getDefaultDirectory() : result;
    }

    @Override
    public int getRetryCount() {
        return prefHelper.getRetryCount();
    }

    @Override
    public Object updateDirectory(long id, String directory, Continuation<? super Unit> continuation) {
        Object updateDirectory = dbHelper.updateDirectory(id, directory, continuation);
        return updateDirectory == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? updateDirectory : Unit.INSTANCE;
    }

    @Override
    public int getDownloadCount() {
        // A counter kept in the settings store; it is separate from the row count of the downloads
        // table.
        return prefHelper.getDownloadCount();
    }

    @Override
    public DownloadData getByUrl(String url) {
        return dbHelper.getByUrl(url);
    }

    @Override
    public String getDefaultDirectory() {
        // Reads the same preference as getSelectDirectory, so setDefaultDirectory and
        // setSelectDirectory change the same value.
        return prefHelper.getSelectDirectory();
    }

    @Override
    public void setDefaultDirectory(String path) {
        prefHelper.setSelectDirectory(path);
    }

    @Override
    public boolean isDownloadActive() {
        // Answers from the state of DownloadService rather than from any stored flag, so it
        // reflects whether that service is running at the moment of the call.
        return com.lormerix.tvdlite.app.util.context.ContextUtils.isServiceRunning(
                context, com.lormerix.tvdlite.app.service.DownloadService.class);
    }

    @Override
    public Observable<Response<Tweet>> getTweetObservable(long postID) {
        // The post id goes straight to the helper's Observable; subscription and threading are
        // left to the caller.
        return twitterHelper.getTweetObservable(postID);
    }

    @Override
    public boolean isTutorialSeen() {
        return prefHelper.isTutorialSeen();
    }

    @Override
    public boolean isRated() {
        return prefHelper.isRated();
    }

    @Override
    public boolean isCrashReportingEnabled() {
        return prefHelper.isCrashReportingEnabled();
    }

    @Override
    public boolean isMigrated() {
        return prefHelper.isMigrated();
    }

    @Override
    public void setMigrated(boolean isMigrated) {
        prefHelper.setMigrated(isMigrated);
    }

    // The settings, handed on to the settings store.

    @Override
    public void clearVerification(boolean paramBoolean) {
        // Only the flag is passed on; what it clears is decided by the settings store.
        prefHelper.clearVerification(paramBoolean);
    }

    @Override
    public int getAutoDownload() {
        // isAutoDownload, getAutoDownload and getAutoDownloadValue are three separate reads from
        // the settings store; this class does not link them.
        return prefHelper.getAutoDownload();
    }

    @Override
    public int getAutoDownloadValue() {
        return prefHelper.getAutoDownloadValue();
    }

    @Override
    public int getCurrentVersion() {
        return prefHelper.getCurrentVersion();
    }

    @Override
    public boolean getDownloadAsMp4() {
        return prefHelper.getDownloadAsMp4();
    }

    @Override
    public boolean getEnabledRemovedAds() {
        return prefHelper.getEnabledRemovedAds();
    }

    @Override
    public boolean getFixCodec() {
        return prefHelper.getFixCodec();
    }

    @Override
    public boolean getFixCodecNeverShow() {
        return prefHelper.getFixCodecNeverShow();
    }

    @Override
    public String getAppVersion() {
        return prefHelper.getAppVersion();
    }

    @Override
    public String getFirebaseKey() {
        return prefHelper.getFirebaseKey();
    }

    @Override
    public String getSelectDirectory() {
        // Same stored value as getDefaultDirectory.
        return prefHelper.getSelectDirectory();
    }

    @Override
    public String getSelectDirectorySummary() {
        // The summary is stored separately from the directory, so setSelectDirectory does not
        // update it.
        return prefHelper.getSelectDirectorySummary();
    }

    @Override
    public boolean getSelectDirectoryAsk() {
        return prefHelper.getSelectDirectoryAsk();
    }

    @Override
    public boolean getSelectListView() {
        return prefHelper.getSelectListView();
    }

    @Override
    public boolean getQuickDownload() {
        return prefHelper.getQuickDownload();
    }

    @Override
    public boolean getSmartDownload() {
        return prefHelper.getSmartDownload();
    }

    @Override
    public boolean getUseInbuiltPlayer() {
        return prefHelper.getUseInbuiltPlayer();
    }

    @Override
    public boolean isVerified() {
        return prefHelper.isVerified();
    }

    @Override
    public void setAdsServerVerification(boolean paramBoolean) {
        prefHelper.setAdsServerVerification(paramBoolean);
    }

    @Override
    public void setAppVersion(String value) {
        prefHelper.setAppVersion(value);
    }

    @Override
    public void setCurrentVersion(int version) {
        prefHelper.setCurrentVersion(version);
    }

    @Override
    public void setDownloadAsMp4(boolean downloadAsMp4) {
        prefHelper.setDownloadAsMp4(downloadAsMp4);
    }

    @Override
    public void setEnabledRemovedAds(boolean paramBoolean) {
        prefHelper.setEnabledRemovedAds(paramBoolean);
    }

    @Override
    public void setFirebaseKey(String firebaseKey) {
        prefHelper.setFirebaseKey(firebaseKey);
    }

    @Override
    public void setFixCodec(boolean fixCodec) {
        prefHelper.setFixCodec(fixCodec);
    }

    @Override
    public void setFixCodecNeverShow(boolean neverShow) {
        prefHelper.setFixCodecNeverShow(neverShow);
    }

    @Override
    public void setQuickDownload(boolean quickDownload) {
        prefHelper.setQuickDownload(quickDownload);
    }

    @Override
    public void setSelectDirectory(String directory) {
        // Writes the same preference as setDefaultDirectory.
        prefHelper.setSelectDirectory(directory);
    }

    @Override
    public void setSelectDirectorySummary(String summary) {
        prefHelper.setSelectDirectorySummary(summary);
    }

    @Override
    public void setSelectListView(boolean listView) {
        prefHelper.setSelectListView(listView);
    }

    @Override
    public boolean isNeverShowReleaseNotes() {
        return prefHelper.isNeverShowReleaseNotes();
    }

    @Override
    public void setNeverShowReleaseNotes(boolean neverShow) {
        prefHelper.setNeverShowReleaseNotes(neverShow);
    }

    @Override
    public void setUseInbuiltPlayer(boolean useInbuiltPlayer) {
        prefHelper.setUseInbuiltPlayer(useInbuiltPlayer);
    }

    @Override
    public boolean isResumeEnabled() {
        return prefHelper.isResumeEnabled();
    }

    @Override
    public String getDefaultFileName() {
        // Paired with saveFileName, which writes the value this returns.
        return prefHelper.getDefaultFileName();
    }

    @Override
    public void saveFileName(String fileName) {
        prefHelper.saveFileName(fileName);
    }

    /** A copy running under another package than the one its resources were built for. */
    @Override
    public boolean isAppCorrupt() {
        // Compares the runtime package name with the Java package of the generated R class.
        // Example: both com.lormerix.tvdlite gives false; a build whose package name differs from
        // R's package gives true.
        return !context.getPackageName().equals(com.lormerix.tvdlite.R.class.getPackage().getName());
    }
}
