package com.lormerix.tvdlite.core.data;

import androidx.documentfile.provider.DocumentFile;

import com.lormerix.tvdlite.app.data.local.db.DbHelper;
import com.lormerix.tvdlite.app.data.model.db.DownloadData;
import com.lormerix.tvdlite.app.data.remote.checkout.CheckoutRepository;
import com.lormerix.tvdlite.app.data.remote.gif.GifConverterRepository;
import com.lormerix.tvdlite.prefs.AppSettings;
import com.lormerix.tvdlite.session.VineApi;

import java.io.FileNotFoundException;
import java.io.InputStream;

import kotlin.Pair;

/**
 * @brief Higher level interface to interact with all levels of persistence components
 *
 */
public interface DownloadRepositoryContract
        extends DbHelper, AppSettings, VineApi, GifConverterRepository, CheckoutRepository {
  java.io.File getDownloadFile(DownloadData download);

  DocumentFile getDocumentFile(String directory, String filename);

  /**
   * The Integer is a string resource id describing the outcome.
   */
  Pair<Boolean, Integer> checkFilenameExists(String filename, String directory);

  java.io.File getFile(String directory, String filename);

  InputStream openInputStream(String directory, String filename) throws FileNotFoundException;

  Pair<Boolean, Integer> renameDownload(DownloadData download, String newFilename);

  boolean isValidDirectory(String directory);

  String getDownloadDirectory(DownloadData download);

  /**
   * The directory downloads go to unless one is chosen for them: the directory setting.
   */
  String getDefaultDirectory();

  void setDefaultDirectory(String path);

  /** True while the download service runs, that is while a download is in progress. */
  boolean isDownloadActive();

  /**
   * Whether this copy of the app has been altered (repackaged); such a copy counts as not
   * purchased.
   */
  boolean isAppCorrupt();

  /**
   * Static helper for calls that rely on a default argument value.
   */
  final class DefaultImpls {

    /**
     * The 2 bit of mask marks an omitted directory: mask 2 replaces it with the default directory,
     * mask 0 keeps the one passed. A non-null marker always throws.
     */
    public static Pair<Boolean, Integer> checkFilenameExists(DownloadRepositoryContract repository, String filename, String directory, int mask, Object marker) {
      if (marker != null) {
        throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: checkFilenameExists");
      } else {
        if ((mask & 2) != 0) {
          directory = repository.getDefaultDirectory();
        }

        return repository.checkFilenameExists(filename, directory);
      }
    }
  }
}
