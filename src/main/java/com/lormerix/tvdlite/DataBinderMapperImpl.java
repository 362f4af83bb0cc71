/*
 * Maps inflated data-binding layouts to their generated binding classes. getDataBinder turns a
 * layout resource id into a small case index through layoutIds, then checks the root view's tag
 * against the expected tag string before constructing the binding. getLayoutId goes the other way,
 * from a tag to a layout id through TAGS. The two tables and the switch must list the same layouts
 * with matching tag strings; a layout missing from them yields null or 0, and a mismatched tag
 * throws.
 */
package com.lormerix.tvdlite;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;

import com.lormerix.tvdlite.databinding.DialogAppAlertBindingImpl;
import com.lormerix.tvdlite.databinding.ActivityAppMainBinding;
import com.lormerix.tvdlite.databinding.FragmentRecentBinding;
import com.lormerix.tvdlite.databinding.GridItemDownloadBindingImpl;
import com.lormerix.tvdlite.databinding.DialogAppHelpTwitterBinding;
import com.lormerix.tvdlite.databinding.ListItemDownloadBindingImpl;
import com.lormerix.tvdlite.databinding.DialogAppHelpTwitterCopyContentBinding;
import com.lormerix.tvdlite.databinding.ReleaseNoteItemBinding;
import com.lormerix.tvdlite.databinding.DialogAppHelpTwitterShareContentBinding;
import com.lormerix.tvdlite.databinding.DialogAppReleaseNotesBinding;
import com.lormerix.tvdlite.databinding.DialogDownloadDetailsBindingImpl;
import com.lormerix.tvdlite.databinding.DialogDownloadLinksBinding;
import com.lormerix.tvdlite.databinding.DialogDownloadRenameBinding;
import com.lormerix.tvdlite.databinding.DialogDownloadRenameV23Binding;
import com.lormerix.tvdlite.databinding.DialogFetchLinkBindingImpl;
import com.lormerix.tvdlite.databinding.DialogInstallModuleBinding;
import com.lormerix.tvdlite.databinding.DownloadLinkItemBinding;
import com.lormerix.tvdlite.databinding.FragmentHomeBinding;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {


  /**
   * Layout resource id to case index. Indexes start at 1 because SparseIntArray.get returns 0 for
   * an absent key, which getDataBinder treats as a layout this mapper doesn't handle.
   */
  private static final SparseIntArray layoutIds;

  static {
    // Capacity matches the 17 entries. Adding a layout needs a new put with the next index and a
    // matching case in getDataBinder.
    layoutIds = new SparseIntArray(17);
    // Each index must match the same-numbered case in getDataBinder; entries run alphabetically by
    // layout name, but only the pairing matters.
    layoutIds.put(R.layout.activity_app_main, 1);
    layoutIds.put(R.layout.dialog_app_alert, 2);
    layoutIds.put(R.layout.dialog_app_help_twitter, 3);
    layoutIds.put(R.layout.dialog_app_help_twitter_copy_content, 4);
    layoutIds.put(R.layout.dialog_app_help_twitter_share_content, 5);
    layoutIds.put(R.layout.dialog_app_release_notes, 6);
    layoutIds.put(R.layout.dialog_download_details, 7);
    layoutIds.put(R.layout.dialog_download_links, 8);
    layoutIds.put(R.layout.dialog_download_rename, 9);
    layoutIds.put(R.layout.dialog_fetch_link, 10);
    layoutIds.put(R.layout.dialog_install_module, 11);
    layoutIds.put(R.layout.download_link_item, 12);
    layoutIds.put(R.layout.fragment_home, 13);
    layoutIds.put(R.layout.fragment_recent, 14);
    layoutIds.put(R.layout.grid_item_download, 15);
    layoutIds.put(R.layout.list_item_download, 16);
    layoutIds.put(R.layout.release_note_item, 17);

  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Declares the data binding library's base-adapters mapper as this mapper's only dependency.
    ArrayList<DataBinderMapper> arrayList = new ArrayList<>(1);
    arrayList.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return arrayList;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A layout id not in the table gives 0 here, so the result is null rather than an exception.
    int layoutIndex = layoutIds.get(layoutId);
    if (layoutIndex <= 0) {
      return null;
    }
    // The root's tag names the resource folder and the layout it was inflated from, for example
    // layout/fragment_home_0.
    Object tag = view.getTag();
    if (tag != null) {
      switch (layoutIndex) {
        case 1:
          // A known layout whose tag doesn't match throws instead of returning null, so a view
          // inflated from a different layout fails at once.
          if ("layout/activity_app_main_0".equals(tag)) {
            return new ActivityAppMainBinding(component, view);
          }
          throw new IllegalArgumentException(
              "The tag for activity_app_main is invalid. Received: " + tag);
        case 2:
          if ("layout/dialog_app_alert_0".equals(tag)) {
            return new DialogAppAlertBindingImpl(component, view);
          }
          throw new IllegalArgumentException(
              "The tag for dialog_app_alert is invalid. Received: " + tag);
        case 3:
          if ("layout/dialog_app_help_twitter_0".equals(tag)) {
            return new DialogAppHelpTwitterBinding(component, view);
          }
          throw new IllegalArgumentException(
              "The tag for dialog_app_help_twitter is invalid. Received: " + tag);
        case 4:
          if ("layout/dialog_app_help_twitter_copy_content_0".equals(tag)) {
            return new DialogAppHelpTwitterCopyContentBinding(component, view);
          }
          throw new IllegalArgumentException(
              "The tag for dialog_app_help_twitter_copy_content is invalid. Received: " + tag);
        case 5:
          if ("layout/dialog_app_help_twitter_share_content_0".equals(tag)) {
            return new DialogAppHelpTwitterShareContentBinding(component, view);
          }
          throw new IllegalArgumentException(
              "The tag for dialog_app_help_twitter_share_content is invalid. Received: " + tag);
        case 6:
          if ("layout/dialog_app_release_notes_0".equals(tag)) {
            return new DialogAppReleaseNotesBinding(component, view);
          }
          throw new IllegalArgumentException(
              "The tag for dialog_app_release_notes is invalid. Received: " + tag);
        case 7:
          if ("layout/dialog_download_details_0".equals(tag)) {
            return new DialogDownloadDetailsBindingImpl(component, view);
          }
          throw new IllegalArgumentException(
              "The tag for dialog_download_details is invalid. Received: " + tag);
        case 8:
          if ("layout/dialog_download_links_0".equals(tag)) {
            return new DialogDownloadLinksBinding(component, view);
          }
          throw new IllegalArgumentException(
              "The tag for dialog_download_links is invalid. Received: " + tag);
        case 9:
          // Two variants share this layout id. The layout-v23 resource is chosen on API 23 and
          // above, giving tag layout-v23/dialog_download_rename_0 and the V23 binding; below API
          // 23 the plain layout's tag selects DialogDownloadRenameBinding.
          if ("layout-v23/dialog_download_rename_0".equals(tag)) {
            return new DialogDownloadRenameV23Binding(component, view);
          }
          if ("layout/dialog_download_rename_0".equals(tag)) {
            return new DialogDownloadRenameBinding(component, view);
          }
          throw new IllegalArgumentException(
              "The tag for dialog_download_rename is invalid. Received: " + tag);
        case 10:
          if ("layout/dialog_fetch_link_0".equals(tag)) {
            return new DialogFetchLinkBindingImpl(component, view);
          }
          throw new IllegalArgumentException(
              "The tag for dialog_fetch_link is invalid. Received: " + tag);
        case 11:
          if ("layout/dialog_install_module_0".equals(tag)) {
            return new DialogInstallModuleBinding(component, view);
          }
          throw new IllegalArgumentException(
              "The tag for dialog_install_module is invalid. Received: " + tag);
        case 12:
          if ("layout/download_link_item_0".equals(tag)) {
            return new DownloadLinkItemBinding(component, view);
          }
          throw new IllegalArgumentException(
              "The tag for download_link_item is invalid. Received: " + tag);
        case 13:
          if ("layout/fragment_home_0".equals(tag)) {
            return new FragmentHomeBinding(component, view);
          }
          throw new IllegalArgumentException(
              "The tag for fragment_home is invalid. Received: " + tag);
        case 14:
          if ("layout/fragment_recent_0".equals(tag)) {
            return new FragmentRecentBinding(component, view);
          }
          throw new IllegalArgumentException(
              "The tag for fragment_recent is invalid. Received: " + tag);
        case 15:
          if ("layout/grid_item_download_0".equals(tag)) {
            return new GridItemDownloadBindingImpl(component, view);
          }
          throw new IllegalArgumentException(
              "The tag for grid_item_download is invalid. Received: " + tag);
        case 16:
          if ("layout/list_item_download_0".equals(tag)) {
            return new ListItemDownloadBindingImpl(component, view);
          }
          throw new IllegalArgumentException(
              "The tag for list_item_download is invalid. Received: " + tag);
        case 17:
          if ("layout/release_note_item_0".equals(tag)) {
            return new ReleaseNoteItemBinding(component, view);
          }
          throw new IllegalArgumentException(
              "The tag for release_note_item is invalid. Received: " + tag);
        // Reachable only if layoutIds gains an index with no matching case.
        default:
          return null;
      }
    } else {
      // Only a known layout id with an untagged root reaches this branch; unknown ids already
      // returned null.
      throw new RuntimeException("view must have a tag");
    }

  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Null array, empty array, unknown layout and a tagged first root all return null; only a
    // known layout whose first root has no tag throws. Example: a known id with views[0] tagged
    // layout/fragment_home_0 returns null.
    if (views == null || views.length == 0 || layoutIds.get(layoutId) <= 0
        || views[0].getTag() != null) {
      return null;
    }
    throw new RuntimeException("view must have a tag");
  }

  /** The layout of a root tag ("layout/<name>_0", "layout-v23/<name>_0"); 0 for an unknown tag. */
  @Override
  public int getLayoutId(String tag) {
    // Both rename tags map to the same layout id, so the variant is lost here; getDataBinder tells
    // them apart from the tag. Example: layout-v23/dialog_download_rename_0 gives
    // R.layout.dialog_download_rename, and an unlisted tag gives 0.
    if (tag == null) {
      return 0;
    }
    Integer layoutId = TAGS.get(tag);
    return layoutId != null ? layoutId : 0;
  }

  /** The name of a BR id, as BR declares it; null for an unknown id. */
  @Override
  public String convertBrIdToString(int localId) {
    // Scans BR's public fields by reflection on every call; the first field whose int value equals
    // localId supplies the name.
    for (java.lang.reflect.Field field : BR.class.getFields()) {
      try {
        if (field.getInt(null) == localId) {
          return field.getName();
        }
      } catch (IllegalAccessException ignored) {
        // BR's fields are public
      }
    }
    return null;
  }

  /**
   * Declared after the methods but filled by the static block below during class initialization,
   * before any instance method can run. It holds 18 keys for 17 layouts because
   * dialog_download_rename has two tags.
   */
  private static final java.util.Map<String, Integer> TAGS = new java.util.HashMap<>();

  static {
    TAGS.put("layout/activity_app_main_0", R.layout.activity_app_main);
    TAGS.put("layout/dialog_app_alert_0", R.layout.dialog_app_alert);
    TAGS.put("layout/dialog_app_help_twitter_0", R.layout.dialog_app_help_twitter);
    TAGS.put("layout/dialog_app_help_twitter_copy_content_0", R.layout.dialog_app_help_twitter_copy_content);
    TAGS.put("layout/dialog_app_help_twitter_share_content_0", R.layout.dialog_app_help_twitter_share_content);
    TAGS.put("layout/dialog_app_release_notes_0", R.layout.dialog_app_release_notes);
    TAGS.put("layout/dialog_download_details_0", R.layout.dialog_download_details);
    TAGS.put("layout/dialog_download_links_0", R.layout.dialog_download_links);
    TAGS.put("layout/dialog_download_rename_0", R.layout.dialog_download_rename);
    TAGS.put("layout-v23/dialog_download_rename_0", R.layout.dialog_download_rename);
    TAGS.put("layout/dialog_fetch_link_0", R.layout.dialog_fetch_link);
    TAGS.put("layout/dialog_install_module_0", R.layout.dialog_install_module);
    TAGS.put("layout/download_link_item_0", R.layout.download_link_item);
    TAGS.put("layout/fragment_home_0", R.layout.fragment_home);
    TAGS.put("layout/fragment_recent_0", R.layout.fragment_recent);
    TAGS.put("layout/grid_item_download_0", R.layout.grid_item_download);
    TAGS.put("layout/list_item_download_0", R.layout.list_item_download);
    TAGS.put("layout/release_note_item_0", R.layout.release_note_item);
  }
}
