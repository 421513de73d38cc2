// Stand-in for CameraX's ProcessingNode: the still-capture processing steps, set by the capture node.
package capture;

import android.hardware.camera2.CameraCharacteristics;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

import bitmap.CroppedBitmapDecoder;
import common.BitmapEncoder;
import imaging.BitmapConverter;
import jpeg.DiskWriter;
import jpeg.JpegImageDecoder;
import packets.PacketConverter;
import results.ResultConverter;
import tasks.JpegEncodeStep;

public final class ProcessingPipeline {
    public final Executor executor;
    public final CameraCharacteristics characteristics;
    // The stand-in camera device has no device quirks.
    public final List quirks = new ArrayList();
    public boolean hasJpegQuirk;
    public CaptureOutput captureOutput;
    public PacketConverter inputToPacket;
    public JpegEncodeStep imageToJpegBytes;
    public CroppedBitmapDecoder jpegBytesToCroppedBitmap;
    public BitmapEncoder bitmapToJpegBytes;
    public DiskWriter jpegBytesToDisk;
    public ResultConverter jpegImageToResult;
    public BitmapConverter imageToBitmap;
    public JpegImageDecoder jpegBytesToImage;

    public ProcessingPipeline(Executor executor, CameraCharacteristics characteristics) {
        this.executor = executor;
        this.characteristics = characteristics;
    }
}
