/*
 * Builds the navigation directions that the links dialog navigates with when renaming. Callers use
 * the shared factory, whose create wraps a download id, file name, link and download in a
 * RenameArgs. The navigation component then reads the action id and the Bundle from getArguments.
 * RenameArgs is an immutable value, and its equals, hashCode and toString all cover the same four
 * fields.
 */
package com.lormerix.tvdlite.app.ui.main.dialog.links;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.NavDirections;

import com.lormerix.tvdlite.R;
import com.lormerix.tvdlite.app.data.model.db.DownloadData;
import com.lormerix.tvdlite.app.data.model.other.DownloadLink;

import java.io.Serializable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class RenameDialogActions {
   /**
    * A single shared instance; the dialog reaches create through it.
    */
   public static final RenameArgsFactory factory = new RenameArgsFactory(null);

   private static final class RenameArgs implements NavDirections {
      private final long downloadId;
      private final String downloadFilename;
      private final DownloadLink link;
      private final DownloadData download;

      public RenameArgs() {
         // 15 sets all four mask bits (1, 2, 4 and 8), so this yields 0L and three nulls.
         this(0L, null, null, null, 15, null);
      }

      public RenameArgs(long downloadId, String downloadFilename, DownloadLink link, DownloadData download) {
         this.downloadId = downloadId;
         this.downloadFilename = downloadFilename;
         this.link = link;
         this.download = download;
      }

      // Defaults are applied for every argument whose bit is set in the mask.
      public RenameArgs(long downloadId, String downloadFilename, DownloadLink link, DownloadData download, int mask, DefaultConstructorMarker marker) {
         // Example: mask 6 sets bits 2 and 4, so the file name and link become null while the id
         // and download pass through.
         this((mask & 1) != 0 ? 0L : downloadId, (mask & 2) != 0 ? null : downloadFilename,
               (mask & 4) != 0 ? null : link, (mask & 8) != 0 ? null : download);
      }

      @Override
      public Bundle getArguments() {
         // The id and the file name are always written, including a null name.
         Bundle bundle = new Bundle();
         bundle.putLong("downloadId", this.downloadId);
         bundle.putString("downloadFilename", this.downloadFilename);
         // Chooses the Bundle method from the declared class: Parcelable wins over Serializable,
         // and if DownloadLink is neither, no link key is written at all; a null link is still
         // written.
         if (Parcelable.class.isAssignableFrom(DownloadLink.class)) {
            bundle.putParcelable("link", (Parcelable)this.link);
         } else if (Serializable.class.isAssignableFrom(DownloadLink.class)) {
            bundle.putSerializable("link", (Serializable) (Object) this.link);
         }

         // The same rule applies to the download key.
         if (Parcelable.class.isAssignableFrom(DownloadData.class)) {
            bundle.putParcelable("download", (Parcelable) (Object) this.download);
         } else if (Serializable.class.isAssignableFrom(DownloadData.class)) {
            bundle.putSerializable("download", (Serializable) (Object) this.download);
         }

         return bundle;
      }

      @Override
      public int getActionId() {
         return R.id.action_links_to_rename;
      }

      @Override
      public boolean equals(Object other) {
         // Identity short-cuts to true and any other type gives false; otherwise all four fields
         // must match, with two nulls counting as equal.
         if (this != other) {
            if (other instanceof RenameDialogActions.RenameArgs) {
               RenameDialogActions.RenameArgs that = (RenameDialogActions.RenameArgs)other;
               if (this.downloadId != that.downloadId || !Intrinsics.areEqual(this.downloadFilename, that.downloadFilename) || !Intrinsics.areEqual(this.link, that.link) || !Intrinsics.areEqual(this.download, that.download)) {
                  return false;
               }
            } else {
               return false;
            }
         }

         return true;
      }

      @Override
      public int hashCode() {
         // Null fields add 0. Example: id 1 with the other three fields null gives
         // ((1*31+0)*31+0)*31+0 = 29791.
         int idHash = Long.hashCode(this.downloadId);
         String filename = this.downloadFilename;
         int downloadHash = 0;
         int filenameHash;
         if (filename != null) {
            filenameHash = filename.hashCode();
         } else {
            filenameHash = 0;
         }

         DownloadLink currentLink = this.link;
         int linkHash;
         if (currentLink != null) {
            linkHash = currentLink.hashCode();
         } else {
            linkHash = 0;
         }

         DownloadData currentDownload = this.download;
         if (currentDownload != null) {
            downloadHash = currentDownload.hashCode();
         }

         return ((idHash * 31 + filenameHash) * 31 + linkHash) * 31 + downloadHash;
      }

      @Override
      public String toString() {
         StringBuilder builder = new StringBuilder();
         builder.append("ActionLinksToRename(downloadId=");
         builder.append(this.downloadId);
         builder.append(", downloadFilename=");
         builder.append(this.downloadFilename);
         builder.append(", link=");
         builder.append(this.link);
         builder.append(", download=");
         builder.append(this.download);
         builder.append(")");
         return builder.toString();
      }
   }

   public static final class RenameArgsFactory {
      private RenameArgsFactory() {
      }

      /**
       * The marker is ignored; this only delegates to the private constructor, letting the outer
       * class's static field create the instance.
       */
      public RenameArgsFactory(DefaultConstructorMarker marker) {
         this();
      }

      /**
       * Returns a new RenameArgs on each call, with the values unchanged.
       */
      public final NavDirections create(long downloadId, String downloadFilename, DownloadLink link, DownloadData download) {
         return new RenameArgs(downloadId, downloadFilename, link, download);
      }
   }
}
