// Stand-in for the native solver engine, not part of the library: continuous conic and
// semidefinite solving through CSDP.
#include "stub.h"

void csdpSolve(Model& m)
{
  m.fail(ERR_SOLVE, "conic solving is not available yet");
}
