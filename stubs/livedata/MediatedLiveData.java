// Stand-in for androidx's Transformations.map result (a MediatorLiveData): its value is the mapper applied to the
// source's value (the initial value until a source is set). Observers are not kept, so the value is computed on read.
package livedata;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import functions.FrameCallback;

public final class MediatedLiveData extends MutableLiveData {
    private final FrameCallback mapper;
    private LiveData source;

    public MediatedLiveData(Object initial, FrameCallback mapper) {
        super(initial);
        this.mapper = mapper;
    }

    public void setSource(LiveData source) {
        this.source = source;
    }

    @Override
    public Object getValue() {
        return source == null ? super.getValue() : mapper.transform(source.getValue());
    }
}
