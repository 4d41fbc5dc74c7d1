package androidx.databinding;

/**
 * The mapper that DataBindingUtil loads, as the data-binding compiler writes it: the merge of the
 * app's mapper (no library of the app ships data-binding layouts).
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.garvetec.user.DataBinderMapperImpl());
    }
}
