package androidx.databinding;

/**
 * The root mapper that DataBindingUtil instantiates (what the data-binding compiler generates in a
 * real build): it hands on to the app's mapper, com.lormerix.tvdlite.DataBinderMapperImpl, which
 * brings in the library mappers it depends on.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.lormerix.tvdlite.DataBinderMapperImpl());
    }
}
