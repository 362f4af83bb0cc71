/*
 * Holds the eight navigation arguments of the alert dialog as an immutable value and builds them
 * from a Bundle through the nested Parser, which fromBundle uses. Parsing requires non-null title
 * and message strings and takes the other six from the bundle when their keys are present, else
 * from fixed defaults. equals, hashCode and toString cover all eight fields, so two instances are
 * equal exactly when every field matches.
 */
package com.lormerix.tvdlite.app.ui.main.dialog.alert;

import android.os.Bundle;

import androidx.navigation.NavArgs;

import java.util.Objects;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class AppAlertDialogArgs implements NavArgs {
    /**
     * One shared parser; it holds no state, so every fromBundle call can reuse it.
     */
    public static final Parser parser = new Parser(null);
    private final String title;
    private final String message;
    private final boolean hasCancel;
    private final boolean hasNeutral;
    private final boolean hasNeverShow;
    private final String sender;
    private final String okCaption;
    private final String neutralCaption;

    /**
     * The bundle must be non-null, since parse calls setClassLoader on it first; a missing or null
     * title or message throws IllegalArgumentException.
     */
    public static final AppAlertDialogArgs fromBundle(Bundle bundle) {
      return AppAlertDialogArgs.parser.parse(bundle);
    }

    public final boolean getHasCancel() {
        return hasCancel;
    }

    public final boolean getHasNeutral() {
        return hasNeutral;
    }

    public final boolean getHasNeverShow() {
        return hasNeverShow;
    }

    /**
     * No checks here: only the parser rejects a null title or message, so a directly built
     * instance may hold null in any string field.
     */
    public AppAlertDialogArgs(String title, String message, boolean hasCancel, boolean hasNeutral, boolean hasNeverShow, String sender, String okCaption, String neutralCaption) {
        this.title = title;
        this.message = message;
        this.hasCancel = hasCancel;
        this.hasNeutral = hasNeutral;
        this.hasNeverShow = hasNeverShow;
        this.sender = sender;
        this.okCaption = okCaption;
        this.neutralCaption = neutralCaption;
    }

    public final String getMessage() {
        return this.message;
    }

    public final String getNeutralCaption() {
        return this.neutralCaption;
    }

    @Override
    public boolean equals(Object other) {
        // The same instance short-circuits to true; otherwise the other object must be of this
        // type with every field matching, and Objects.equals counts two nulls as equal.
        if (this != other) {
            if (other instanceof AppAlertDialogArgs) {
               AppAlertDialogArgs that = (AppAlertDialogArgs)other;
                if (Objects.equals(this.title, that.title) && Objects.equals(this.message, that.message) && this.hasCancel == that.hasCancel && this.hasNeutral == that.hasNeutral && this.hasNeverShow == that.hasNeverShow && Objects.equals(this.sender, that.sender) && Objects.equals(this.okCaption, that.okCaption) && Objects.equals(this.neutralCaption, that.neutralCaption)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    public final String getOkCaption() {
        return this.okCaption;
    }

    public final String getSender() {
        return this.sender;
    }

    public final String getTitle() {
        return this.title;
    }

    @Override
    public int hashCode() {
        // Each field adds its hash and the sum is multiplied by 31, except neutralCaption, which
        // is added last without a multiply; null strings add 0, booleans add 1 or 0, and int
        // overflow wraps. Example: all strings null, hasCancel true, other flags false gives 0, 0,
        // 31, 961, 29791, 923521, 28629151, plus 0 for neutralCaption, so 28629151.
        String value = this.title;
        int last = 0;
        int result = (value != null ? value.hashCode() : 0) * 31;
        value = this.message;
        result = (result + (value != null ? value.hashCode() : 0)) * 31;
        int flag = this.hasCancel ? 1 : 0;
        result = (result + (flag != 0 ? 1 : flag)) * 31;
        flag = this.hasNeutral ? 1 : 0;
        result = (result + (flag != 0 ? 1 : flag)) * 31;
        flag = this.hasNeverShow ? 1 : 0;
        result = (result + (flag != 0 ? 1 : flag)) * 31;
        value = this.sender;
        result = (result + (value != null ? value.hashCode() : 0)) * 31;
        value = this.okCaption;
        result = (result + (value != null ? value.hashCode() : 0)) * 31;
        value = this.neutralCaption;
        if (value != null) {
            last = value.hashCode();
        }

        return result + last;
    }

    @Override
    public String toString() {
        return "AppAlertDialogArgs(title=" + this.title + ", message=" + this.message + ", hasCancel=" + this.hasCancel + ", hasNeutral=" + this.hasNeutral + ", hasNeverShow=" + this.hasNeverShow + ", sender=" + this.sender + ", okCaption=" + this.okCaption + ", neutralCaption=" + this.neutralCaption + ")";
    }

    public static final class Parser {
        private Parser() {
        }

        public Parser(DefaultConstructorMarker marker) {
            this();
        }

        public final AppAlertDialogArgs parse(Bundle bundle) {
            // Sets the class loader the bundle uses when it unpacks its values, before any read.
            bundle.setClassLoader(AppAlertDialogArgs.class.getClassLoader());
            String title;
            // Required: an absent key and a present null value both throw, each with its own
            // message; message follows the same rule below.
            if (bundle.containsKey("title")) {
                title = bundle.getString("title");
                if (title == null) {
                    throw new IllegalArgumentException("Argument \"title\" is marked as non-null but was passed a null value.");
                }
            } else {
                throw new IllegalArgumentException("Required argument \"title\" is missing and does not have an android:defaultValue");
            }

            String message;
            if (bundle.containsKey("message")) {
                message = bundle.getString("message");
                if (message == null) {
                    throw new IllegalArgumentException("Argument \"message\" is marked as non-null but was passed a null value.");
                }
            } else {
                throw new IllegalArgumentException("Required argument \"message\" is missing and does not have an android:defaultValue");
            }

            // Optional flags use the stored value when the key exists, else the default: true for
            // hasCancel, false for hasNeutral and hasNeverShow.
            boolean hasCancel = true;
            if (bundle.containsKey("hasCancel")) {
                hasCancel = bundle.getBoolean("hasCancel");
            }

            boolean hasNeutral = false;
            if (bundle.containsKey("hasNeutral")) {
                hasNeutral = bundle.getBoolean("hasNeutral");
            }

            boolean hasNeverShow = false;
            if (bundle.containsKey("hasNeverShow")) {
                hasNeverShow = bundle.getBoolean("hasNeverShow");
            }

            // Optional strings default to null and may also be null when present, so getSender,
            // getOkCaption and getNeutralCaption can return null.
            String sender = null;
            if (bundle.containsKey("sender")) {
                sender = bundle.getString("sender");
            }

            String okCaption = null;
            if (bundle.containsKey("okCaption")) {
                okCaption = bundle.getString("okCaption");
            }

            String neutralCaption = null;
            if (bundle.containsKey("neutralCaption")) {
                neutralCaption = bundle.getString("neutralCaption");
            }

            return new AppAlertDialogArgs(title, message, hasCancel, hasNeutral, hasNeverShow, sender, okCaption, neutralCaption);
        }
    }
}
