package moduleresolver

/** Gives the resolvers that a module's lookups go through. */
interface ResolverProvider
