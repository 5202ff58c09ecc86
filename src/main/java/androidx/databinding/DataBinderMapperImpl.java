package androidx.databinding;

import com.github.lanrorex.interestcalculator.LayoutBinderMapper;

/**
 * The mapper DataBindingUtil creates: it resolves this app's layouts through LayoutBinderMapper.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new LayoutBinderMapper());
    }
}
