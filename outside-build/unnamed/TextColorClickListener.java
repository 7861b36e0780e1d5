/*
 * Click handler for a colour choice in the text reader: it saves the chosen text and background
 * colours to preferences, then applies them to the reader view and the host's top, bottom and menu
 * views.
 */
package unnamed;

import android.content.SharedPreferences.Editor;
import android.graphics.Bitmap;
import android.view.View;

import com.garrolix.libs.android.txtreader.main.TxtReaderView;

public final class TextColorClickListener implements View.OnClickListener {
   public final ChapterReaderHost host;
   public final int backgroundColor;
   public final int textColor;

   public TextColorClickListener(ChapterReaderHost host, int backgroundColor, int textColor) {
      this.host = host;
      this.backgroundColor = backgroundColor;
      this.textColor = textColor;
   }

   @Override
   public void onClick(View v) {
      ChapterReaderHost currentHost = this.host;
      // Clicks before the host is ready do nothing, so no colour is saved or shown.
      if(currentHost.ready) {
         TxtReaderView readerView = currentHost.readerView;
         // The reader's state is saved before its style and background are changed.
         readerView.saveState();
         Editor editor = PreferencesHelper.getPreferences(readerView.getContext()).edit();
         int newTextColor = this.textColor;
         editor.putInt("TEXT_COLOR", newTextColor);
         editor.apply();
         editor.commit();
         editor = PreferencesHelper.getPreferences(readerView.getContext()).edit();
         int newBackgroundColor = this.backgroundColor;
         editor.putInt("BACKGROUND_COLOR", newBackgroundColor);
         editor.apply();
         editor.commit();
         // A width of zero means the view has not been laid out, so the bitmap redraw is skipped
         // and the saved preferences take effect later.
         if(readerView.getWidth() > 0) {
            readerView.readerContext.getStyle().textColor = newTextColor;
            readerView.readerContext.getStyle().backgroundColor = newBackgroundColor;
            Bitmap oldBackground = (Bitmap) readerView.readerContext.backgroundHolder.value;
            // The previous background bitmap is recycled before it is replaced, so its pixel
            // memory is freed right away rather than left to garbage collection.
            if(oldBackground != null) {
               oldBackground.recycle();
            }

            ReaderContext context = readerView.readerContext;
            PageParam page = context.pageParam;
            // The new background bitmap is filled with the chosen colour at the page size, for
            // example 1080 by 1920 when pageParam holds those values.
            context.backgroundHolder.value = BitmapUtil.createColorBitmap(newBackgroundColor, page.width, page.height);
            readerView.refresh();
         }

         // The top, bottom and menu bars are recoloured even when the reader has not been laid
         // out, so they match the saved background.
         currentHost.topView.setBackgroundColor(newBackgroundColor);
         currentHost.bottomView.setBackgroundColor(newBackgroundColor);
         currentHost.menuView.setBackgroundColor(newBackgroundColor);
      }
   }
}
