/*
 * Loads images from the app's bundled assets and decodes files that begin with a three-byte
 * marker. loadImage and loadBitmap both go through openAsset. openAsset opens the asset through
 * the App singleton's AssetManager and wraps it in DecodingStream, so the image decoders get plain
 * bytes. DecodingStream reads the first three bytes in its constructor to decide whether every
 * later bulk read must be XOR-decoded.
 */
package app.velnedex.free;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;

import com.crashlytics.android.Crashlytics;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

public final class AssetImages
{
    /**
     * The only Loader there is, because its constructor is private.
     */
    public final static Loader instance = new Loader();

    public static final class Loader
    {
        public final Drawable loadImage(final String filename, final int targetHeight)
        {
            Drawable d = null;
            try (InputStream stream = openAsset(filename))
            {
                d = Drawable.createFromStream(stream, null);
                // если высота картинки ниже чем желаем - увеличиваем пропорционально
                // так же устанавливаем границы по размерам картинки
                if (targetHeight > 0 && d.getIntrinsicHeight() < targetHeight)
                {
                    final double s_ratio = (double) targetHeight / d.getIntrinsicHeight();
                    final int targetWidth = (int) (d.getIntrinsicWidth() * s_ratio);
                    d.setBounds(0, 0, targetWidth, targetHeight);
                }
                else
                {
                    d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
                }

            }
            catch (IOException e)
            {
                // A read failure is reported and becomes a null result, so callers must handle
                // null.
                Crashlytics.logException(e);
                return null;
            }

            return d;
        }

        public final Bitmap loadBitmap(final String fileName)
        {
            Bitmap d = null;
            try (InputStream stream = openAsset(fileName))
            {
                d = BitmapFactory.decodeStream(stream);
            }
            catch (IOException e)
            {
                // Unlike loadImage, this failure is not logged.
                return null;
            }

            return d;
        }

        public final InputStream openAsset(final String fileName) throws IOException
        {
            final InputStream result = App.Companion.getInstance().getAssets().open(fileName);
            // The caller owns the returned stream and must close it. Both loaders close it with
            // try-with-resources.
            return new DecodingStream(result);
        }

        private Loader()
        {
        }
    }

    // Streams that start with the "AXP" header have their content XOR-ed with 123;
    // other streams are passed through unchanged.
    public static final class DecodingStream extends FilterInputStream
    {
        private final byte[] header = {(byte) 'A', (byte) 'X', (byte) 'P'};
        private boolean xorEnabled;

        public DecodingStream(final InputStream s) throws IOException
        {
            super(s);

            final byte[] tmp = new byte[3];
            // If the first read returns fewer than 3 bytes, the stream counts as having no header,
            // even if more data would follow.
            if (super.read(tmp, 0, tmp.length) == tmp.length)
            {
                if (Arrays.equals(tmp, header))
                {
                    xorEnabled = true;
                }
            }
            if (!xorEnabled)
            {
                // Rewinds so that a plain asset is read from its first byte. This depends on the
                // underlying stream supporting reset without an explicit mark.
                super.reset();
            }
        }

        @Override
        public int available() throws IOException
        {
            return xorEnabled ? super.available() - header.length : super.available();
        }


        @Override
        public int read(final byte[] buffer, final int byteOffset, final int byteCount) throws IOException
        {
            if (!xorEnabled)
            {
                return super.read(buffer, byteOffset, byteCount);
            }

            final int len = super.read(buffer, byteOffset, byteCount);
            if (len <= 0)
            {
                return len;
            }

            // Only the len bytes actually filled, starting at byteOffset, are decoded in place.
            for (int i = 0; i < len; i++)
            {
                buffer[byteOffset + i] ^= 123;
            }
            return len;
        }

        @Override
        public void reset() throws IOException
        {
            super.reset();
            if (xorEnabled)
            {
                // Skips the marker again so that a rewound encoded stream is positioned at its
                // first content byte.
                super.skip(header.length);
            }
        }
    }
}
