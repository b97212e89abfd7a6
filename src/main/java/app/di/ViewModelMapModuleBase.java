package app.di;

/**
 * Base type for the view-model map supplier.
 */
public abstract class ViewModelMapModuleBase implements we.f_2.a_2, ye.a_2 {
}
