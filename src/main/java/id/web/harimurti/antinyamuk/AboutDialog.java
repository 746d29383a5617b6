/*
 * Builds the app's About dialog from the package version name, the app name and an HTML about
 * text. The version line and the message go into a padded, link-detecting TextView inside a
 * cancelable AlertDialog whose OK button only dismisses it. The caller must call show() and handle
 * NameNotFoundException if the package lookup fails.
 */
package id.web.harimurti.antinyamuk;

import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.Html;
import android.text.Spanned;
import android.text.util.Linkify;
import android.widget.TextView;

public class AboutDialog {
    public static AlertDialog createAboutDialog(Context context) throws PackageManager.NameNotFoundException
    {
        PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_META_DATA);
        String title = String.format("About %s", context.getString(R.string.app_name));
        String version = String.format("Version: %s", packageInfo.versionName);

        TextView tvMsg = new TextView(context);
        Spanned message = Html.fromHtml(context.getString(R.string.about_text));

        tvMsg.setPadding(5, 5, 5, 5);
        // String concatenation turns the Spanned into plain text, so any HTML styling and anchors
        // are lost. Linkify on the next step re-detects bare URLs, emails and phone numbers.
        tvMsg.setText(version + "\n\n" +  message);

        Linkify.addLinks(tvMsg, Linkify.ALL);

        AlertDialog.Builder builder = new AlertDialog.Builder(context)
            .setTitle(title)
            .setCancelable(true)
            .setIcon(R.drawable.ic_launcher)
            .setPositiveButton(context.getString(android.R.string.ok), null)
            .setView(tvMsg);

        return builder.create();
    }
}
