// Stand-in for the native solver engine, not part of the library: linear and integer solving,
// IIS and MPS output through GLPK.
#include "stub.h"

void glpkSolve(Model& m)
{
  m.fail(ERR_SOLVE, "solving is not available yet");
}

void glpkComputeIIS(Model& m)
{
  m.fail(ERR_SOLVE, "IIS is not available yet");
}

string writeMps(Model& m)
{
  m.fail(ERR_SOLVE, "MPS output is not available yet");
  return string();
}
