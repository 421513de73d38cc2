// Stand-in for androidx's Transformations.map result (a MediatorLiveData): its value is the mapper applied to the
// source's value (the initial value until a source is set). Observers are not kept, so the value is computed on read.
package livedata;

import androidx.lifecycle.x_2;
import androidx.lifecycle.z_2;

import functions.FrameCallback;

public final class MediatedLiveData extends z_2 {
    private final FrameCallback mapper;
    private x_2 source;

    public MediatedLiveData(Object initial, FrameCallback mapper) {
        super(initial);
        this.mapper = mapper;
    }

    public void setSource(x_2 source) {
        this.source = source;
    }

    @Override
    public Object d() {
        return source == null ? super.d() : mapper.transform(source.d());
    }
}
