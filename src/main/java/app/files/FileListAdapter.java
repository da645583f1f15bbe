/*
 * Adapts a list of HistoryEntry records to RecyclerView rows showing the file name, a formatted
 * timestamp and a thumbnail. onCreateViewHolder gives delete, rename and share listeners the
 * adapter and the holder, and the holder adds its own open listener. onBindViewHolder clears the
 * thumbnail and starts a ThumbnailTask, which builds the bitmap on a background thread and returns
 * it through publishProgress. setThumbnail then applies it only if the holder still shows the
 * requested position. deleteFile drops the path from the "History" preferences and asks the media
 * scanner to rescan it.
 */
package app.files;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.media.ThumbnailUtils;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.caltevex.downloaderforpinterest.MainActivity;
import com.caltevex.downloaderforpinterest.R;

import java.lang.ref.WeakReference;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class FileListAdapter extends RecyclerView.Adapter {

    public MainActivity activity;
    /**
     * Held by reference, not copied. Positions index it directly, so it must stay in step with
     * what the RecyclerView was told.
     */
    public List<HistoryTabFragment.HistoryEntry> items;
    public Context context;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder( ViewGroup parent, int viewType)
    {
        final View view = LayoutInflater.from( parent.getContext() ).inflate( R.layout.textviewcheck, parent, false);
        final ImageButton deleteButton = view.findViewById( R.id.deleteFile);
        final ImageButton renameButton = view.findViewById( R.id.editFileName);
        final ImageButton shareButton = view.findViewById( R.id.shareDownlaodedFile);

        // The three buttons get the holder rather than a fixed position, so they can look up the
        // row the holder shows at click time.
        final FileViewHolder holder = new FileViewHolder( view , context , FileListAdapter.this );

        deleteButton.setOnClickListener( new DeleteClickListener( FileListAdapter.this , holder) );

        renameButton.setOnClickListener( new RenameClickListener( FileListAdapter.this , holder) );

        shareButton.setOnClickListener( new ShareClickListener( FileListAdapter.this , holder) );

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i)
    {
        final FileViewHolder viewHolder = (FileViewHolder) holder;
        String filename = items.get(i).path;

        // Shows only the text after the last '/'. For example, "a/b.jpg" shows "b.jpg", and a path
        // with no slash gives lastIndexOf -1, so the whole string is shown.
        viewHolder.fileName.setText( filename.substring(filename.lastIndexOf("/") + 1));
        // Date reads the timestamp as epoch milliseconds, and the formatter uses the device's
        // configured locale. A new formatter is made on every bind.
        final SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss", context.getResources().getConfiguration().locale);
        Date date = new Date(items.get(i).timestamp );
        viewHolder.fileDescription.setText( dateFormat.format(date) );
        // Clearing first keeps a recycled row from showing the previous item's picture until the
        // new thumbnail arrives.
        viewHolder.thumbnail.setImageBitmap( null );
        // The arguments are path, position and holder in that order; doInBackground and
        // onProgressUpdate rely on those indices.
        new ThumbnailTask( FileListAdapter.this ).execute( items.get(i).path, i, viewHolder);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView)
    {

    }

    @Override
    public int getItemCount()
    {
        return items.size();
    }

    public FileListAdapter(final List<HistoryTabFragment.HistoryEntry> items , final Context context , final MainActivity activity){
        this.items = items;
        this.context = context;
        this.activity = activity;
    }

    /**
     * Removes the entry from the download history and rescans its path.
     */
    public final void deleteFile(final int position){
        // Removing a key that is not stored changes nothing, and apply writes in the background.
        final SharedPreferences.Editor editor = context.getSharedPreferences( "History", Context.MODE_PRIVATE ).edit();
        editor.remove( this.items.get(position).path );
        editor.apply();
        scanFile( this.items.get(position).path );
    }

    public final void scanFile( final String path )
    {
        try
        {
            // Any exception from the scan request is caught and ignored.
            MediaScannerConnection.scanFile(context, new String[]{path}, null, MediaScanCompletedListener.instance);
        }
        catch( final Exception ignored )
        {

        }
    }

    /**
     * Builds an image or video thumbnail off the UI thread.
     */
    public static class ThumbnailTask extends AsyncTask {

        /**
         * A weak reference, so a pending task does not keep the adapter alive; results are dropped
         * once it has been cleared.
         */
        public WeakReference<FileListAdapter> adapterRef;
        public ThumbnailTask( final FileListAdapter adapter ){
            adapterRef = new WeakReference<FileListAdapter>(adapter);
        }

        @Override
        public Object doInBackground( Object[] objects ) {
            try{
                final String path = (String) objects[0];
                // The type comes only from the file name's extension, so a name ending in .jpg
                // maps to image/jpeg. An unknown extension gives null and no thumbnail.
                final String type = URLConnection.guessContentTypeFromName( path );
                String mimetype = null;
                if( type != null )
                {
                    if( type.startsWith( "image" ) ){
                        mimetype = "image";
                    }
                    else if( type.startsWith( "video" ) ){
                        mimetype = "video";
                    }
                }
                Bitmap thumbnail = null;
                if( mimetype != null ){
                    if( mimetype.equals( "image" ) ){
                        // Images are decoded at full size and then scaled and cropped to 128×128.
                        // Videos use the MINI_KIND frame.
                        thumbnail = ThumbnailUtils.extractThumbnail(BitmapFactory.decodeFile( path ), 128, 128);
                    }
                    else if( mimetype.equals( "video" ) ){
                        thumbnail = ThumbnailUtils.createVideoThumbnail( path,
                                MediaStore.Video.Thumbnails.MINI_KIND);
                    }
                }

                // Update UI in the onProgressUpdate
                publishProgress(objects[2], thumbnail, objects[1]);
            }
            catch(final Exception ignored){

            }
            return null;
        }

        @Override
        public void onProgressUpdate(Object... values){
            // Runs on the UI thread with values ordered as holder, bitmap, position. A null bitmap
            // leaves the row's image cleared.
            if( adapterRef.get() != null )
            {
                if (values[1] != null) {
                    final FileViewHolder vh = (FileViewHolder) values[0];
                    final FileListAdapter adapter = adapterRef.get();
                    adapter.setThumbnail( vh ,  (Bitmap) values[1] ,(int) values[2]);
                }
            }
        }

        @Override
        public void onPostExecute(Object o) {
        }
    }

    // Only set the bitmap if the holder still shows the same position
    private void setThumbnail( final FileViewHolder holder , final Bitmap thumbnail , final int position ){
        try {
            // getAdapterPosition changes when the holder is recycled, so a late result for
            // position 3 will not overwrite a row now showing position 7.
            if( holder != null && holder.getAdapterPosition() == position ){
                holder.thumbnail.setImageBitmap(thumbnail);
            }
        }
        catch (final Exception ignored){

        }
    }

    /**
     * Our viewHolder
     */
    public static class FileViewHolder extends RecyclerView.ViewHolder
    {

        public final TextView fileName;
        public final TextView fileDescription;
        public final ImageView thumbnail;

        public FileViewHolder(View itemView, final Context context , final FileListAdapter adapter ) {
            super(itemView);
            fileName = itemView.findViewById(R.id.FileName);
            fileDescription = itemView.findViewById(R.id.FileDescription);
            thumbnail = itemView.findViewById(R.id.captionImage);

            itemView.setOnClickListener( new OpenFileClickListener( FileViewHolder.this , context , adapter ) );
        }
    }
}
